/*
 * Drives password recovery in three calls. sendCode sends a code to the mobile with purpose
 * "forget", checkCode verifies it, and resetPassword sets the new password using the mobile, the
 * code and both password entries. The presenter keeps no state between these steps, so the caller
 * must pass the mobile and code again to resetPassword.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.ForgetPwdContract;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.util.RetrofitUtil;

import io.reactivex.Observable;

/**
 * 找回密码：手机验证码校验通过后重设密码
 */
public class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.View> {

    public ForgetPwdPresenter(Context context) {
        super(context);
    }

    public void sendCode(String mobile) {
        // The first argument is an empty string. On success, the server's message text (not the
        // entity) is what goes to sendCodeSuccess.
        request(RetrofitUtil.getDemoApi().sendMobileCode("", mobile, "forget"), entity -> {
            if (entity.isSuccess()) {
                mView.sendCodeSuccess(entity.getMessage());
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void checkCode(String mobile, String code) {
        result(RetrofitUtil.getDemoApi().checkForgetCode(mobile, code));
    }

    public void resetPassword(String mobile, String code, String pwd, String confirmPwd) {
        result(RetrofitUtil.getDemoApi().resetPassword(mobile, code, pwd, confirmPwd));
    }

    /**
     * Shared by checkCode and resetPassword, so both land in the same showDataSuccess, and the
     * view must know which step it started.
     */
    private void result(Observable<PublicEntity> observable) {
        request(observable, entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
