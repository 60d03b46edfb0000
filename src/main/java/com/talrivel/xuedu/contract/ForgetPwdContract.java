/*
 * View for password recovery; sendCodeSuccess reports a sent verification code with a message.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.PublicEntity;

/**
 * 找回密码：发送验证码、校验验证码、重设密码
 */
public interface ForgetPwdContract {

    interface View extends BaseView<PublicEntity> {

        void sendCodeSuccess(String msg);
    }
}
