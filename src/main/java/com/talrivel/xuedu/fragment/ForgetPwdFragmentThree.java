/*
 * Final step of password recovery. It shows the reset result and a button that finishes the
 * hosting activity. It loads no data, so its data callbacks do nothing.
 */
package com.talrivel.xuedu.fragment;

import android.os.Bundle;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseFragment;

/**
 * 找回密码第三步：重设成功，回到登录
 */
public class ForgetPwdFragmentThree extends BaseFragment {

    public static ForgetPwdFragmentThree getInstance() {
        return new ForgetPwdFragmentThree();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_forget_pwd_three;
    }

    @Override
    protected void initView() {
        getView().findViewById(R.id.forget_to_login_tv).setOnClickListener(v -> getActivity().finish());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void doRetry() {
    }

    @Override
    public void showDataSuccess(Object data) {
    }

    @Override
    public void showDataError(String msg) {
    }
}
