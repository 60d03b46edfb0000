package com.talrivel.xuedu.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.CompleteInformationContract;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 完善资料：给第三方登录的账号绑定手机号
 */
public class CompleteInformationPresenter extends BasePresenter<CompleteInformationContract.View> {

    public CompleteInformationPresenter(Context context) {
        super(context);
    }

    /**
     * The mobile number is sent as given, with no check for empty input. The session id comes from
     * preferences, not from the caller.
     */
    public void getVerificationCode(String mobile) {
        String sessionId = PreferencesUtils.getString(mContext, Constant.SESSIONID);
        request(RetrofitUtil.getDemoApi().sendMobileCode(sessionId, mobile, Constant.COMPLETEINFORCODE), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /**
     * An empty mobile or code is reported before the agreement check. No request is sent unless
     * both checks pass. pwd is not checked and may be empty.
     */
    public void completeInformation(String code, String sessionId, String mobile, String pwd, boolean agreed) {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            mView.showDataError("请填写手机号和验证码");
            return;
        }
        if (!agreed) {
            mView.showDataError("请阅读并同意用户协议");
            return;
        }
        request(RetrofitUtil.getDemoApi().completeInfo(sessionId, mobile, code, pwd), entity -> {
            if (entity.isSuccess()) {
                mView.applyResult();
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
