/*
 * View for completing profile data after third-party login; base callbacks only.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.PublicEntity;

/**
 * 第三方登录后完善资料（绑定手机号）
 */
public interface CompleteInformationContract {

    interface View extends BaseView<PublicEntity> {
    }
}
