/*
 * View for profile editing; sendCodeSuccess reports a sent verification code with a message.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.PublicEntity;

/**
 * 个人资料：读取、修改昵称/姓名/签名/密码、绑定手机号和邮箱
 */
public interface UserInfoContract {

    interface View extends BaseView<PublicEntity> {

        void sendCodeSuccess(String msg);
    }
}
