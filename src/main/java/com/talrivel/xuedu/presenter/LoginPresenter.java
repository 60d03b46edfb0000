/*
 * Handles sign-in three ways: checking whether third-party login is offered, account-and-password
 * login, and login with a QQ or WeChat account authorised through ShareSDK. loginWith starts
 * platform authorisation and, when it completes, feeds the platform user into thirdLogin.
 * thirdLogin remembers that account in the instance fields. tryLoginBinding later replays
 * thirdLogin with those values, so it only has an effect after thirdLogin has run on the same
 * instance.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talrivel.xuedu.base.BasePresenter;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import com.talrivel.xuedu.contract.LoginContract;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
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

    /**
     * Sends no user data; on success the whole response goes to thridPartySign.
     */
    public void ThirdPartySign() {
        request(RetrofitUtil.getDemoApi().thirdPartySign(), entity -> {
            if (entity.isSuccess()) {
                mView.thridPartySign(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /** 账号密码登录；服务器标记资料不全的用户带着 sessionId 去完善资料 */
    public void login(String account, String pwd) {
        // Blank input is rejected locally with a prompt and no request is made; TextUtils.isEmpty
        // also treats null as empty.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            mView.showDataError("请输入账号和密码");
            return;
        }
        request(RetrofitUtil.getDemoApi().login(account, pwd), entity -> {
            // Branch order matters. A successful response with a non-null userStatus takes the
            // binding path and stores its session id under Constant.SESSIONID before the view is
            // told. Only successful responses without userStatus reach onLoginSuccess.
            if (entity.isSuccess() && entity.getEntity().getUserStatus() != null) {
                PreferencesUtils.putString(mContext, Constant.SESSIONID, entity.getSessionId());
                mView.onLoginBindingUser(entity);
            } else if (entity.isSuccess()) {
                mView.onLoginSuccess(entity);
            } else {
                mView.onLoginFailure(entity);
            }
        });
    }

    /** 第三方平台（QQ.NAME、Wechat.NAME）授权，拿到账号后登录 */
    public void loginWith(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // Bound to the main looper, and every listener callback below posts its work through it,
        // so view calls and the follow-up request run on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                // String.valueOf turns a missing key into the text "null" rather than a null
                // reference, so thirdLogin always receives non-null strings from here.
                main.post(() -> thirdLogin(platformName, String.valueOf(res.get("userId")), String.valueOf(res.get("nickname"))));
            }

            @Override
            public void onError(Platform p, int action, Throwable throwable) {
                main.post(() -> {
                    // Error and cancel both end with loginWithCallback, as does every completed
                    // thirdLogin request, so the view is told the third-party attempt is over on
                    // every path.
                    mView.loginWithCallback();
                    mView.showDataError(throwable.getMessage());
                });
            }

            @Override
            public void onCancel(Platform p, int action) {
                main.post(() -> mView.loginWithCallback());
            }
        });
        // Called only after the listener is registered, so the listener is in place before the
        // platform can report back.
        platform.showUser(null);
    }

    /** 第三方平台授权得到的账号登录（appType 为平台名：QQ 或 Wechat） */
    public void thirdLogin(String appType, String openId, String nickname) {
        // Stored before the request is sent, so tryLoginBinding can replay the attempt even if
        // this login fails.
        thirdType = appType;
        thirdOpenId = openId;
        thirdNickname = nickname;
        // Only the exact string "QQ" maps to "QQ"; any other value, including "Wechat" or null, is
        // sent as "WEIXIN".
        String type = "QQ".equals(appType) ? "QQ" : "WEIXIN";
        request(RetrofitUtil.getDemoApi().thirdLogin(type, openId, nickname), entity -> {
            // Called before the outcome is checked, so it runs on success and failure alike.
            mView.loginWithCallback();
            if (entity.isSuccess()) {
                // The view gets back the original platform name, not the mapped type.
                mView.onLoginWithSuccess(entity, appType);
            } else {
                mView.onLoginWithFailure(entity);
            }
        });
    }

    /** 补全资料后，用最近一次的第三方账号重新登录 */
    public void tryLoginBinding() {
        // Prevents a replay before any third-party account has been recorded on this instance.
        if (thirdOpenId != null) {
            thirdLogin(thirdType, thirdOpenId, thirdNickname);
        }
    }
}
