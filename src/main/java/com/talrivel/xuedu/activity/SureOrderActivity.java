/*
 * Shows the order number, price and pay method passed from SubmitOrderActivity, and on pay asks
 * the presenter to start payment for that order. If the server reports the order already paid, it
 * checks the result at once. Otherwise it sends a PayReq to WeChat, or runs Alipay's PayTask on an
 * io thread, and sets paying so that each later onResume asks the server again. showPaySuccess
 * moves on to PaySuccessActivity and finishes, while showPayAgain and showDataError hide the
 * loading view and toast.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.SubmitOrderContract;
import com.talrivel.xuedu.entity.CreatOrderEntity;
import com.talrivel.xuedu.entity.GoToPayEntity;
import com.talrivel.xuedu.entity.PayAgainEnity;
import com.talrivel.xuedu.entity.PaySuccessEntity;
import com.talrivel.xuedu.entity.QueryPayTypeEntity;
import com.talrivel.xuedu.entity.RefreshPriceEntity;
import com.talrivel.xuedu.entity.SubmitOrderEntity;
import com.talrivel.xuedu.presenter.SubmitOrderPresenter;
import com.talrivel.xuedu.util.Constant;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 确认支付：账户余额在服务端扣款；微信、支付宝交给支付客户端，之后向服务端查询支付结果
 */
public class SureOrderActivity extends BaseActivity<SubmitOrderPresenter, SubmitOrderEntity> implements SubmitOrderContract.View {
    @BindView(R.id.sure_order_num)
    TextView sureOrderNum;
    @BindView(R.id.sure_order_price)
    TextView sureOrderPrice;
    @BindView(R.id.sure_order_pay_type)
    TextView sureOrderPayType;
    private SubmitOrderPresenter submitOrderPresenter;
    /**
     * The order number from the extras. It identifies the order for goToPay, for the client
     * payment call and for every result check.
     */
    private String orderNum;
    /**
     * One of Constant's WeChat, Alipay or account type strings, chosen on the submit screen.
     */
    private String payType;
    //已交给微信、支付宝客户端：回到本页时查询支付结果
    private boolean paying;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.sure_order_stateView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sure_order;
    }

    @Override
    public SubmitOrderPresenter getPresenter() {
        submitOrderPresenter = new SubmitOrderPresenter(this);
        return submitOrderPresenter;
    }

    @Override
    protected void initData() {
        // Attaches this activity before any request so that the pay callbacks reach it.
        submitOrderPresenter.attachView(this, this);
        orderNum = getIntent().getStringExtra(Constant.ORDER_NUM_KEY);
        payType = getIntent().getStringExtra(Constant.PAY_TYPE);
        sureOrderNum.setText(orderNum);
        // Shows 0 if the price extra is missing.
        sureOrderPrice.setText(String.valueOf(getIntent().getDoubleExtra(Constant.ORDER_PRICE_KEY, 0)));
        // Any type other than WeChat or Alipay is labelled as account-balance payment.
        sureOrderPayType.setText(Constant.WEIXIN_TYPE.equals(payType) ? getString(R.string.pay_wechat)
                : Constant.ALIPAY_TYPE.equals(payType) ? getString(R.string.pay_alipay) : getString(R.string.pay_account_way));
    }

    @OnClick({R.id.sure_order_back, R.id.sure_pay_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure_order_back:
                finish();
                break;
            case R.id.sure_pay_btn:
                // The loading view stays until a callback calls showContentView.
                showLoadingView();
                //余额支付在服务端的支付方式为 ACCOUNT
                submitOrderPresenter.goToPay(orderNum, Constant.ACCOUNT_TYPE.equals(payType) ? Constant.ORDER_ACCOUNT_TYPE : payType);
                break;
        }
    }

    @Override
    public void showPayResult(GoToPayEntity enity) {
        // A paid order needs no client step, so the result is queried immediately.
        if (enity.getEntity().isPaid()) {
            submitOrderPresenter.checkPayResult(orderNum);
            return;
        }
        // Set before leaving for the payment client so that onResume queries the result when the
        // user comes back.
        paying = true;
        if (Constant.WEIXIN_TYPE.equals(payType)) {
            PayReq req = new PayReq();
            req.prepayId = orderNum;
            WXAPIFactory.createWXAPI(this, null).sendReq(req);
            // Queries once right away. If the payment is not done yet, showPayAgain toasts, and
            // the query is repeated on the next resume.
            submitOrderPresenter.checkPayResult(orderNum);
        } else {
            // payV2 blocks, so it runs on an io thread with the result handled on the main thread.
            // Its return value is ignored and the server is asked instead. An error goes to
            // showDataError, which also hides the loading view.
            Observable.fromCallable(() -> new PayTask(this).payV2(orderNum, true))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> submitOrderPresenter.checkPayResult(orderNum), e -> showDataError(e.getMessage()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // paying is never cleared in this class, so every resume after a handoff queries again
        // until the activity finishes.
        if (paying)
            submitOrderPresenter.checkPayResult(orderNum);
    }

    @Override
    public void showPaySuccess(PaySuccessEntity enity) {
        showContentView();
        // Reuses the incoming extras and overwrites the order number with the one in the success
        // response.
        Bundle bundle = getIntent().getExtras();
        bundle.putString(Constant.ORDER_NUM_KEY, enity.getEntity().getOrderNo());
        startActivity(PaySuccessActivity.class, bundle);
        finish();
    }

    @Override
    public void showPayAgain(PayAgainEnity enity) {
        showContentView();
        // Stays on this screen so that the pay button can be pressed again.
        showShortToast("支付未完成，请重新支付");
    }

    @Override
    public void showDataError(String message) {
        showContentView();
        if (getResources().getString(R.string.logout).equals(message)) {
            showLogoutDialog();
        } else {
            showShortToast(message);
        }
    }

    @Override
    public void showDataSuccess(SubmitOrderEntity enity) {
    }

    @Override
    public void showRefreshPriceData(RefreshPriceEntity enity) {
    }

    @Override
    public void showCreatOrderData(CreatOrderEntity enity) {
    }

    @Override
    public void showPayType(QueryPayTypeEntity enity) {
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }
}
