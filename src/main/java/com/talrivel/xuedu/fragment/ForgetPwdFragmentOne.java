/*
 * First step of password recovery: it collects a phone number and an SMS code, asks the presenter
 * to send the code and then to check it, and on success posts a Message on the default EventBus
 * carrying both values. initData attaches the presenter before either button can be used.
 * sendCodeSuccess starts a countdown on the send-code view. showDataSuccess is the callback for a
 * passed check, and the next step listens for the FORGETPWD_FRAGMENT_TWO message it posts.
 */
package com.talrivel.xuedu.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.contract.ForgetPwdContract;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.presenter.ForgetPwdPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.CountDownTimerUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 找回密码第一步：手机号和验证码，校验通过后到第二步（obj 带手机号和验证码）
 */
public class ForgetPwdFragmentOne extends BaseFragment<ForgetPwdPresenter, PublicEntity> implements ForgetPwdContract.View {

    private EditText phoneEdt;
    private EditText codeEdt;
    private TextView getCodeTv;

    /**
     * Returns a new fragment on every call, unlike the shared instances used by other screens.
     */
    public static ForgetPwdFragmentOne getInstance() {
        return new ForgetPwdFragmentOne();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_forget_pwd_one;
    }

    @Override
    public ForgetPwdPresenter getPresenter() {
        return new ForgetPwdPresenter(getActivity());
    }

    @Override
    protected void initView() {
        phoneEdt = getView().findViewById(R.id.forget_phone_edt);
        codeEdt = getView().findViewById(R.id.forget_code_edt);
        getCodeTv = getView().findViewById(R.id.forget_get_code_tv);
        // A phone number made only of spaces is trimmed to empty and rejected here before any
        // request is made.
        getCodeTv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(phoneEdt.getText().toString().trim())) {
                showShortToast("请输入手机号");
                return;
            }
            mPresenter.sendCode(phoneEdt.getText().toString().trim());
        });
        getView().findViewById(R.id.forget_next_tv).setOnClickListener(v -> {
            // Both fields must be non-blank after trimming before the presenter checks the code.
            if (TextUtils.isEmpty(phoneEdt.getText().toString().trim()) || TextUtils.isEmpty(codeEdt.getText().toString().trim())) {
                showShortToast("请输入手机号和验证码");
                return;
            }
            mPresenter.checkCode(phoneEdt.getText().toString().trim(), codeEdt.getText().toString().trim());
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.attachView(this, getActivity());
    }

    @Override
    protected void doRetry() {
    }

    @Override
    public void sendCodeSuccess(String msg) {
        showShortToast(msg);
        // Runs for 60000 ms in 1000 ms ticks on the send-code view, which gives 60 updates.
        new CountDownTimerUtils(getActivity(), getCodeTv, 60000, 1000).start();
    }

    @Override
    public void showDataSuccess(PublicEntity data) {
        Message message = new Message();
        message.what = Constant.FORGETPWD_FRAGMENT_TWO;
        // Index 0 is the phone number and index 1 is the code; the receiver reads them in that
        // order. The fields are read again at this point, so the current text is what gets sent.
        message.obj = new String[]{phoneEdt.getText().toString().trim(), codeEdt.getText().toString().trim()};
        EventBus.getDefault().post(message);
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }
}
