/*
 * A one-button screen that asks to settle earnings to an account described by intent extras.
 * initData reads the account id, type and display text, fills the header, and makes the button
 * call applySettlement with the id. The applyResult callback shows a toast and closes the screen.
 * Errors only show a toast.
 */
package com.talrivel.xuedu.activity;

import android.view.View;
import android.widget.TextView;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.MineContract;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.presenter.MinePresenter;
import com.talrivel.xuedu.util.Constant;

/**
 * 申请结算：把未结算的推广收益结算到所选账户（ACCOUNT_ID、ACCOUNT_TYPE、ACCOUNT_OTHER）
 */
public class SettlementAccountActivity extends BaseActivity<MinePresenter, PublicEntity> implements MineContract.View<PublicEntity> {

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
        // A missing extra gives 0, and that 0 is sent to applySettlement as is.
        int accountId = getIntent().getIntExtra(Constant.ACCOUNT_ID, 0);
        // Type 2 shows "微信". Any other value, including a missing extra (default 1), shows "支付宝".
        String type = getIntent().getIntExtra(Constant.ACCOUNT_TYPE, 1) == 2 ? "微信" : "支付宝";
        ((TextView) findViewById(R.id.my_list_title)).setText("申请结算");
        ((TextView) findViewById(R.id.my_list_header)).setText("结算到" + type + "账户：" + getIntent().getStringExtra(Constant.ACCOUNT_OTHER));
        findViewById(R.id.my_list_back).setOnClickListener(v -> finish());
        TextView apply = (TextView) findViewById(R.id.my_list_action);
        apply.setText("申请结算");
        // accountId is captured once here, so every tap sends the same id.
        apply.setOnClickListener(v -> mPresenter.applySettlement(accountId));
    }

    @Override
    public void applyResult() {
        // The toast says the request awaits review, and then the screen closes.
        showShortToast("申请成功，请等待审核");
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
