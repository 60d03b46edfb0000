/*
 * Shows an Integer entity loaded by the presenter and lets the user apply through that presenter.
 * getPresenter builds the presenter and keeps it in a field, and initData attaches this view and
 * calls openExtension. The presenter answers through three callbacks: showDataSuccess puts the
 * number into regesitCount, showDataError shows a toast, and applyResult shows a toast and closes
 * the screen. The apply button calls openAgentUser, and its outcome arrives through applyResult.
 */
package com.talrivel.xuedu.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.PrePromotionCenterContract;
import com.talrivel.xuedu.entity.BaseBean;
import com.talrivel.xuedu.presenter.PrePromotionCenterPresenter;
import com.talrivel.xuedu.util.ToastUtil;

public class PrePromotionCenterActivity extends BaseActivity<PrePromotionCenterPresenter,BaseBean<Integer>> implements PrePromotionCenterContract.View {

    /**
     * Null until getPresenter runs; initData and the apply click both use it without a null check.
     */
    private PrePromotionCenterPresenter prePromotionCenterPresenter;
    @BindView(R.id.regesit_count)
    TextView regesitCount;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.stateView);
    }

    @Override
    public PrePromotionCenterPresenter getPresenter() {
        // The assignment keeps the created instance so later calls reach this same presenter.
        return prePromotionCenterPresenter = new PrePromotionCenterPresenter(this);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initData() {
        // Attaches this view first, so the response from openExtension has a view to call back
        // into.
        prePromotionCenterPresenter.attachView(this, this);
        prePromotionCenterPresenter.openExtension();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_promotion_center;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showDataSuccess(BaseBean<Integer> integerBaseBean) {
        // Concatenating with "" turns the Integer into text; a null entity would display as the
        // word null.
        regesitCount.setText(integerBaseBean.getEntity() + "");
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void applyResult() {
        ToastUtil.showShort("申请推广员成功，请耐心等待");
        // After a successful application the screen closes instead of staying on the form.
        finish();
    }

    @OnClick({R.id.my_coupon_back, R.id.regesit_imeadtly})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_coupon_back:
                finish();
                break;
            case R.id.regesit_imeadtly:
                // This only sends the request; the result comes back through applyResult or
                // showDataError.
                prePromotionCenterPresenter.openAgentUser();
                break;
        }
    }
}
