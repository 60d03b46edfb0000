/*
 * Registers an account by mobile number in two steps: requesting an SMS code, then submitting
 * mobile, code and password. Input checks run before any request is sent. A successful
 * registration stores the returned session id in preferences before the view is told.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.RegisterAccountContract;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 手机号注册：发送短信验证码、注册
 */
public class RegisterAccountPresenter extends BasePresenter<RegisterAccountContract.View> {

    public RegisterAccountPresenter(Context context) {
        super(context);
    }

    public void getVerificationCode(String mobile) {
        // An empty number goes to the code-error callback rather than showDataError, and no
        // request is sent.
        if (TextUtils.isEmpty(mobile)) {
            mView.VerificationCodeError("请输入手机号");
            return;
        }
        // The purpose argument is fixed as "register", and the first argument is sent as an empty
        // string.
        request(RetrofitUtil.getDemoApi().sendMobileCode("", mobile, "register"), entity -> {
            if (entity.isSuccess()) {
                mView.VerificationCodeSuccess(entity);
            } else {
                mView.VerificationCodeError(entity.getMessage());
            }
        });
    }

    public void registerAccountId(String mobile, String code, String pwd, boolean agreed) {
        // Blank fields are checked before agreement, so an empty form shows the fields prompt even
        // when agreement is also missing.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
            mView.showDataError("请填写手机号、验证码和密码");
            return;
        }
        if (!agreed) {
            mView.showDataError("请阅读并同意用户协议和隐私政策");
            return;
        }
        request(RetrofitUtil.getDemoApi().register(mobile, code, pwd), entity -> {
            if (entity.isSuccess()) {
                // Saved under Constant.SESSIONID before showDataSuccess, so the session is already
                // stored when the view reacts.
                PreferencesUtils.putString(mContext, Constant.SESSIONID, entity.getSessionId());
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
