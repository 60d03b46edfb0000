/*
 * Runs the account-recharge checkout screen. It builds a shop-data string from the recharge
 * amount, asks the presenter for order data and shows the returned real price. The user can swap
 * in a coupon chosen on another screen and pick Alipay or WeChat, and then an order is created and
 * handed to SureOrderActivity. Presenter results come back through the SubmitOrderContract.View
 * callbacks. shopData and couponCode are shared state reused by every later presenter call.
 * initView uses the presenter field that getPresenter assigns, so getPresenter must run first.
 */
package com.talrivel.xuedu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.talrivel.xuedu.widget.RechargePop;

import java.io.Serializable;
import java.util.List;

public class RechargeActivity extends BaseActivity<SubmitOrderPresenter, SubmitOrderEntity> implements SubmitOrderContract.View, RechargePop.OnRechargeItemClickLister {
    @BindView(R.id.commodity_name)
    TextView commodityName;
    @BindView(R.id.commodity_price)
    TextView commodityPrice;
    @BindView(R.id.commodity_price_1)
    TextView commodityPrice1;
    @BindView(R.id.commodity_price_2)
    TextView commodityPrice2;
    @BindView(R.id.pay_alipay_ckb)
    CheckBox payAlipayCkb;
    @BindView(R.id.pay_wechat_ckb)
    CheckBox payWechatCkb;
    @BindView(R.id.commodity_price_3)
    TextView commodityPrice3;
    @BindView(R.id.has_coupon)
    TextView hasCoupon;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.pay_coupon_btn)
    RelativeLayout payCouponBtn;
    private SubmitOrderPresenter submitOrderPresenter;
    /**
     * Format is "0-ACCOUNT-<amount>"; an amount of 50 gives "0-ACCOUNT-50.0" because a double is
     * concatenated. It is used for price refresh and order creation, and is forwarded to the
     * confirmation screen.
     */
    private String shopData;
    /**
     * Coupons returned with the last order data; when null or empty, the coupon button does
     * nothing.
     */
    private List<SubmitOrderEntity.EntityBean.CouponCodeListBean> couponCodeList;
    /**
     * Stays null until a coupon is returned from the coupon screen, and is then sent with both the
     * price refresh and order creation.
     */
    private String couponCode;
    private double price;
    /**
     * Request code for the coupon screen, checked in onActivityResult together with result code
     * 702.
     */
    private int REQUESTCODE = 701;
    private RechargePop rechargePop;
    private String couponName;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.order_stateView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public SubmitOrderPresenter getPresenter() {
        // Kept in a field because initView, the click handler and the callbacks all call this same
        // instance.
        submitOrderPresenter = new SubmitOrderPresenter(this);
        return submitOrderPresenter;
    }

    @Override
    protected void initView() {
        submitOrderPresenter.attachView(this, this);
        // The discount row stays hidden until a coupon price refresh succeeds.
        tv2.setVisibility(View.GONE);
        commodityPrice1.setVisibility(View.GONE);
        tv1.setText("无优惠");
        rechargePop = new RechargePop(RechargeActivity.this);
        rechargePop.setOnRechargeItemClickLister(this);
        // Alipay is checked by default, so "pay now" has a method even if the user never taps one.
        payAlipayCkb.setChecked(true);
    }


    @Override
    protected void initData() {
        // A missing price extra falls back to 0.00, giving "0-ACCOUNT-0.0".
        shopData = "0-" + "ACCOUNT" + "-" + getIntent().getExtras().getDouble(Constant.RECHARGE_PRICE, 0.00);
        submitOrderPresenter.getOrderData(shopData);
    }

    @Override
    public void showDataSuccess(SubmitOrderEntity enity) {
        // No discount applies yet, so the same real price fills all four price views, including
        // the hidden discount view.
        price = enity.getEntity().getOrderPrice().getRealPrice();
        couponCodeList = enity.getEntity().getCouponCodeList();
        commodityPrice.setText(String.valueOf(price));
        commodityPrice1.setText(String.valueOf(price));
        commodityPrice2.setText(String.valueOf(price));
        commodityPrice3.setText(String.valueOf(price));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the coupon screen's 702 result for request 701; other results are
        // ignored.
        if (resultCode == 702 && requestCode == REQUESTCODE) {
            couponCode = data.getStringExtra(Constant.COUPON_CODE);
            couponName = data.getStringExtra(Constant.COUPON_NAME);
            // The refreshed price arrives in showRefreshPriceData.
            submitOrderPresenter.getCommodityPrice(shopData, null, couponCode);
        }
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    public void showRefreshPriceData(RefreshPriceEntity enity) {
        // Reveals the discount row and label that initView hid.
        tv2.setVisibility(View.VISIBLE);
        commodityPrice1.setVisibility(View.VISIBLE);
        tv1.setText("已优惠: ");
        commodityPrice1.setText(String.valueOf(enity.getEntity().getSumDiscountPrice()));
        commodityPrice2.setText(String.valueOf(enity.getEntity().getSumRealPrice()));
        commodityPrice3.setText(String.valueOf(enity.getEntity().getSumRealPrice()));
        // couponName was stored in onActivityResult just before this refresh was requested.
        hasCoupon.setText(couponName);
    }

    @Override
    public void showCreatOrderData(CreatOrderEntity enity) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.ORDER_NUM_KEY, enity.getEntity().getOrderNo());
        // WeChat wins if checked, then Alipay, else an empty string; the click handler keeps the
        // two boxes mutually exclusive.
        String payType = payWechatCkb.isChecked() ? Constant.WEIXIN_TYPE : payAlipayCkb.isChecked() ? Constant.ALIPAY_TYPE : "";
        bundle.putString(Constant.PAY_TYPE, payType);
        bundle.putString(Constant.SHOP_DATA, shopData);
        // Uses the price the server put on the created order, not the locally shown price.
        bundle.putDouble(Constant.ORDER_PRICE_KEY, enity.getEntity().getRealPrice());
        bundle.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_ACCOUNT_TYPE);
        startActivity(SureOrderActivity.class, bundle);
        // Finishing removes this screen, so going back from the confirmation screen skips it.
        finish();
    }

    @Override
    public void setAdapter() {
    }

    @OnClick({R.id.order_back, R.id.pay_coupon_btn, R.id.recharge_change_price, R.id.pay_alipay_btn, R.id.pay_wechat_btn, R.id.pay_now_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recharge_change_price:   //更改充值金额
                rechargePop.showPopupWindow(line);
                break;
            case R.id.order_back:          //头部返回
                finish();
                break;
            case R.id.pay_coupon_btn:         //选择优惠券
                // With no coupons, tapping the coupon row is a no-op.
                if (couponCodeList == null || couponCodeList.size() == 0)
                    return;
                Bundle bundle = new Bundle();
                // The list is passed as Serializable, so its runtime type must implement
                // Serializable for the bundle to carry it.
                bundle.putSerializable(Constant.ORDER_TO_COUPON_DATA, (Serializable) couponCodeList);
                startActivityForResult(OrderCouponActivity.class, bundle, REQUESTCODE);
                break;
            case R.id.pay_alipay_btn:            //支付宝
                payAlipayCkb.setChecked(true);
                payWechatCkb.setChecked(false);
                break;
            case R.id.pay_wechat_btn:                 //微信
                payWechatCkb.setChecked(true);
                payAlipayCkb.setChecked(false);
                break;
            case R.id.pay_now_btn:                //立即支付
                // If neither box is checked, no order is created.
                if (payWechatCkb.isChecked()) {
                    submitOrderPresenter.createAppOrder(Constant.WEIXIN_TYPE, shopData, "0", couponCode);
                } else if (payAlipayCkb.isChecked()) {
                    submitOrderPresenter.createAppOrder(Constant.ALIPAY_TYPE, shopData, "0", couponCode);
                }
                break;
        }
    }

    @Override
    public void onRechargeItemClick(double price) {
        // A new amount from the popup rebuilds shopData and reloads order data, which rewrites the
        // prices in showDataSuccess.
        shopData = "0-" + "ACCOUNT" + "-" + price;
        submitOrderPresenter.getOrderData(shopData);
    }

    /**
     * Empty here; this screen's flow does not use the pay-type, payment or pay-again callbacks.
     */
    @Override
    public void showPayType(QueryPayTypeEntity enity) {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showPayResult(GoToPayEntity enity) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showPaySuccess(PaySuccessEntity enity) {

    }

    @Override
    public void showPayAgain(PayAgainEnity enity) {

    }

}
