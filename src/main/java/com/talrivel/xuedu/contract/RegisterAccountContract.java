/*
 * View for phone registration; the verification code step has its own success and error callbacks.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.PublicEntity;

/**
 * 手机号注册
 */
public interface RegisterAccountContract {

    interface View extends BaseView<PublicEntity> {

        void VerificationCodeSuccess(PublicEntity entity);

        void VerificationCodeError(String msg);
    }
}
