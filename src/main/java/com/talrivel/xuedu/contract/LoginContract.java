/*
 * View for login, with success and failure callbacks for password login and for third-party login
 * (the latter with the app type), plus thridPartySign for the third-party switch state and
 * separate binding and callback hooks.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.JudgeThirdPartySignEntity;
import com.talrivel.xuedu.entity.PublicEntity;

/**
 * 登录：账号密码登录、第三方登录与开关
 */
public interface LoginContract {

    interface View extends BaseView<PublicEntity> {

        void thridPartySign(JudgeThirdPartySignEntity judgeThirdPartySignEntity);

        void onLoginSuccess(PublicEntity publicEntity);

        void onLoginFailure(PublicEntity publicEntity);

        void onLoginBindingUser(PublicEntity publicEntity);

        void onLoginWithSuccess(PublicEntity publicEntity, String appType);

        void onLoginWithFailure(PublicEntity publicEntity);

        void loginWithCallback();
    }
}
