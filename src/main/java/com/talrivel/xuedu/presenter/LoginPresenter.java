package com.talrivel.xuedu.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.LoginContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 登录：第三方登录开关、账号密码登录、第三方账号登录
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> {

    /** 最近一次第三方登录的账号，绑定手机等补全资料后用它重新登录 */
    private String thirdType, thirdOpenId, thirdNickname;

    public LoginPresenter(Context context) {
        super(context);
    }

    public void ThirdPartySign() {
        request(RetrofitUtil.getDemoApi().thirdPartySign(), entity -> {
            if (entity.isSuccess()) {
                mView.thridPartySign(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void login(String account, String pwd) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            mView.showDataError("请输入账号和密码");
            return;
        }
        request(RetrofitUtil.getDemoApi().login(account, pwd), entity -> {
            if (entity.isSuccess()) {
                mView.onLoginSuccess(entity);
            } else {
                mView.onLoginFailure(entity);
            }
        });
    }

    /** 第三方平台授权得到的账号登录（appType 为平台名：QQ 或 Wechat） */
    public void thirdLogin(String appType, String openId, String nickname) {
        thirdType = appType;
        thirdOpenId = openId;
        thirdNickname = nickname;
        String type = "QQ".equals(appType) ? "QQ" : "WEIXIN";
        request(RetrofitUtil.getDemoApi().thirdLogin(type, openId, nickname), entity -> {
            mView.loginWithCallback();
            if (entity.isSuccess()) {
                mView.onLoginWithSuccess(entity, appType);
            } else {
                mView.onLoginWithFailure(entity);
            }
        });
    }

    /** 补全资料后，用最近一次的第三方账号重新登录 */
    public void tryLoginBinding() {
        if (thirdOpenId != null) {
            thirdLogin(thirdType, thirdOpenId, thirdNickname);
        }
    }
}
