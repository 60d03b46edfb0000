package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.BindingPersonalContract;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.entity.ThirdLoginEvent;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.RetrofitUtil;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定、修改手机号和邮箱（先验证原手机号/邮箱），首次登录设置密码
 */
public class BindingPersonalPresenter extends BasePresenter<BindingPersonalContract.View> {

    public BindingPersonalPresenter(Context context) {
        super(context);
    }

    /** 已登录用 token；首次登录（补全资料中）用登录返回的 sessionId */
    private String session() {
        String token = getToken();
        return token.isEmpty() ? PreferencesUtils.getString(mContext, Constant.SESSIONID) : token;
    }

    /** 成功时把提示交给 applyResult(String)，失败交给 showDataError */
    private void result(Observable<PublicEntity> observable) {
        request(observable, entity -> {
            if (entity.isSuccess()) {
                mView.applyResult(entity.getMessage());
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void sendMobileCode(String mobile, String type) {
        request(RetrofitUtil.getDemoApi().sendMobileCode(session(), mobile, type), entity -> {
            if (entity.isSuccess()) {
                mView.sendCodeNum(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void sendEmailCode(String email, String type) {
        request(RetrofitUtil.getDemoApi().sendEmailCode(session(), email, type), entity -> {
            if (entity.isSuccess()) {
                mView.sendEmailCodeNum(entity.getMessage());
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /** 绑定手机号；还没有密码时去设置密码，还没选专业时交给页面 "SUBJECT" */
    public void bindingPhoneNum(String sessionId, String code, String mobile) {
        request(RetrofitUtil.getDemoApi().bindMobile(sessionId, mobile, code), entity -> {
            if (!entity.isSuccess()) {
                mView.showDataError(entity.getMessage());
            } else if ("PASSWORD".equals(entity.getStatus())) {
                mView.setLoginPwd();
            } else {
                mView.applyResult("SUBJECT".equals(entity.getStatus()) ? "SUBJECT" : entity.getMessage());
            }
        });
    }

    public void checkBindingPhoneNum(String oldMobile, String code, String type) {
        result(RetrofitUtil.getDemoApi().checkCode(session(), oldMobile, code));
    }

    public void bindingPhoneNumNew(String mobile, String code, String oldCode) {
        result(RetrofitUtil.getDemoApi().updateMobile(session(), mobile, code, oldCode));
    }

    public void checkBindingEmailNum(String oldEmail, String code) {
        result(RetrofitUtil.getDemoApi().checkCode(session(), oldEmail, code));
    }

    public void bindingEmailNum(String email, String code, String oldCode) {
        result(RetrofitUtil.getDemoApi().bindEmail(session(), email, code, oldCode));
    }

    /** 首次登录设置密码；成功后由登录页重新登录（还没选专业时去选专业） */
    public void setPerfectPwd(String pwd, String confirmPwd) {
        request(RetrofitUtil.getDemoApi().setPassword(session(), pwd, confirmPwd), entity -> {
            if (entity.isSuccess()) {
                EventBus.getDefault().post(new ThirdLoginEvent("firstLogin"));
                mView.setPerfectPwdSuccess(entity.getMessage());
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /** 修改密码：原密码、新密码、确认密码 */
    public void updatePwd(String oldPwd, String pwd, String confirmPwd) {
        result(RetrofitUtil.getDemoApi().updatePassword(session(), oldPwd, pwd, confirmPwd));
    }
}
