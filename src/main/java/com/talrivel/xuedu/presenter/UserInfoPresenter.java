/*
 * Handles profile reads and edits, password changes and binding a phone number or email. Every
 * request carries the token and goes through one of two private helpers: result for data and
 * changes, sendCode for verification codes. Each send method and its bind method take the same
 * mobile or email, and the bind method adds the received code.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.UserInfoContract;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.util.RetrofitUtil;

import io.reactivex.Observable;

/**
 * 个人资料：结果（用户信息或修改成功）交给 showDataSuccess，验证码发送交给 sendCodeSuccess
 */
public class UserInfoPresenter extends BasePresenter<UserInfoContract.View> {

    public UserInfoPresenter(Context context) {
        super(context);
    }

    public void getUserInfo() {
        result(RetrofitUtil.getDemoApi().getUserInfo(getToken()));
    }

    /** 只修改不为 null 的一项 */
    public void updateUserInfo(String nickname, String realName, String userInfo) {
        result(RetrofitUtil.getDemoApi().updateUserInfo(getToken(), nickname, realName, userInfo));
    }

    public void updatePassword(String oldPwd, String pwd, String confirmPwd) {
        result(RetrofitUtil.getDemoApi().updatePassword(getToken(), oldPwd, pwd, confirmPwd));
    }

    public void sendMobileCode(String mobile) {
        // The "bind" purpose string equals Constant.SENDBINDCODE, and sendEmailCode passes the
        // same value.
        sendCode(RetrofitUtil.getDemoApi().sendMobileCode(getToken(), mobile, "bind"));
    }

    public void bindMobile(String mobile, String code) {
        result(RetrofitUtil.getDemoApi().bindMobile(getToken(), mobile, code));
    }

    public void sendEmailCode(String email) {
        sendCode(RetrofitUtil.getDemoApi().sendEmailCode(getToken(), email, "bind"));
    }

    public void bindEmail(String email, String code) {
        result(RetrofitUtil.getDemoApi().bindEmail(getToken(), email, code, null));
    }

    /**
     * Passes only the server's message text to sendCodeSuccess and drops the entity itself.
     */
    private void sendCode(Observable<PublicEntity> observable) {
        request(observable, entity -> {
            if (entity.isSuccess()) {
                mView.sendCodeSuccess(entity.getMessage());
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /**
     * Every caller shares showDataSuccess, so the callback does not say whether user info, a
     * profile change, a password change or a binding succeeded. The view must track which request
     * it made.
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
