/*
 * Binds the account that receives promotion earnings. The ACCOUNT_TYPE extra picks the labels: 2
 * means WeChat and any other value means Alipay, with 1 as the default. The shared form layout
 * shows a text field, and pressing bind sends the type and the trimmed account to
 * MinePresenter.bindAgentAccount. Success arrives through applyResult, which toasts and closes the
 * screen.
 */
package com.talrivel.xuedu.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.MineContract;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.presenter.MinePresenter;
import com.talrivel.xuedu.util.Constant;

/**
 * 绑定（更换）结算账户：ACCOUNT_TYPE 1 支付宝，2 微信
 */
public class WeChatBindingActivity extends BaseActivity<MinePresenter, PublicEntity> implements MineContract.View<PublicEntity> {

    /**
     * Read once from the extras and sent unchanged to the server.
     */
    private int accountType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_form;
    }

    @Override
    public MinePresenter getPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        // Example: a missing extra gives 1 (Alipay). A value of 3 is labelled Alipay but is still
        // sent as 3.
        accountType = getIntent().getIntExtra(Constant.ACCOUNT_TYPE, 1);
        String name = accountType == 2 ? "微信" : "支付宝";
        ((TextView) findViewById(R.id.my_list_title)).setText("绑定" + name);
        ((TextView) findViewById(R.id.my_list_header)).setText("请输入用于接收推广收益的" + name + "账号");
        EditText accountEdt = (EditText) findViewById(R.id.account_form_edt);
        // The field is hidden in the shared layout by default and made visible only for this
        // screen.
        accountEdt.setVisibility(View.VISIBLE);
        accountEdt.setHint(name + "账号");
        findViewById(R.id.my_list_back).setOnClickListener(v -> finish());
        TextView bind = (TextView) findViewById(R.id.my_list_action);
        bind.setText("绑定");
        bind.setOnClickListener(v -> {
            // A blank or space-only account is rejected before any request.
            if (TextUtils.isEmpty(accountEdt.getText().toString().trim())) {
                showShortToast("请输入账号");
                return;
            }
            mPresenter.bindAgentAccount(accountType, accountEdt.getText().toString().trim());
        });
    }

    /**
     * Successful binding reports through this callback, not through showDataSuccess.
     */
    @Override
    public void applyResult() {
        showShortToast("绑定成功");
        finish();
    }

    @Override
    public void showDataSuccess(PublicEntity data) {
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void setAdapter() {
    }
}
