/*
 * Second step of password recovery: it takes the phone number and code from step one over
 * EventBus, checks that the two new-password entries match, and asks the presenter to reset. A
 * successful reset posts a FORGETPWD_FRAGMENT_THREE Message for the host to move on. mobile and
 * code stay null until the step-one message arrives, so initData has to register with EventBus
 * before that message is posted.
 */
package com.talrivel.xuedu.fragment;

import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.contract.ForgetPwdContract;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.presenter.ForgetPwdPresenter;
import com.talrivel.xuedu.util.Constant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 找回密码第二步：输入两次新密码，用第一步的手机号和验证码重设
 */
public class ForgetPwdFragmentTwo extends BaseFragment<ForgetPwdPresenter, PublicEntity> implements ForgetPwdContract.View {

    private EditText newPwdEdt;
    private EditText newPwdAgainEdt;
    /**
     * Set only by onVerified and passed unchanged to resetPassword.
     */
    private String mobile;
    private String code;

    public static ForgetPwdFragmentTwo getInstance() {
        return new ForgetPwdFragmentTwo();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_forget_pwd_two;
    }

    @Override
    public ForgetPwdPresenter getPresenter() {
        return new ForgetPwdPresenter(getActivity());
    }

    @Override
    protected void initView() {
        newPwdEdt = getView().findViewById(R.id.forget_new_pwd_edt);
        newPwdAgainEdt = getView().findViewById(R.id.forget_new_pwd_again_edt);
        getView().findViewById(R.id.forget_sure_tv).setOnClickListener(v -> {
            String pwd = newPwdEdt.getText().toString().trim();
            // Only equality after trimming is checked; e.g. "abc " and "abc" count as a match.
            if (!pwd.equals(newPwdAgainEdt.getText().toString().trim())) {
                showShortToast("两次输入的密码不一致");
                return;
            }
            // The same trimmed password goes in twice, as the new value and as its confirmation.
            mPresenter.resetPassword(mobile, code, pwd, pwd);
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.attachView(this, getActivity());
        // The isRegistered check keeps a repeated initData from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * MAIN mode delivers on the UI thread, whatever thread posted the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerified(Message message) {
        // Other Message kinds on the shared bus are ignored; the array holds the phone at index 0
        // and the code at index 1.
        if (message.what == Constant.FORGETPWD_FRAGMENT_TWO && message.obj instanceof String[]) {
            mobile = ((String[]) message.obj)[0];
            code = ((String[]) message.obj)[1];
        }
    }

    @Override
    protected void doRetry() {
    }

    @Override
    public void sendCodeSuccess(String msg) {
    }

    @Override
    public void showDataSuccess(PublicEntity data) {
        Message message = new Message();
        message.what = Constant.FORGETPWD_FRAGMENT_THREE;
        EventBus.getDefault().post(message);
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }
}
