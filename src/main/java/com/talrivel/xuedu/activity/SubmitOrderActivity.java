/*
 * Builds the order key "courseId-orderType-1" from the intent extras, asks the presenter for the
 * order data, and fills in the product name, prices, balance and coupon count. Choosing a coupon
 * opens OrderCouponActivity for a result; the chosen code then makes the presenter recompute the
 * price, and showRefreshPriceData replaces the stored price. The three pay-method checkboxes are
 * kept to one choice by check(). Pay now creates the order through the presenter, and
 * showCreatOrderData forwards the order number, pay type, order key and server price to
 * SureOrderActivity. The fields price, balance and couponCode are shared by the callbacks and the
 * click handler.
 */
package com.talrivel.xuedu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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

import java.io.Serializable;
import java.util.List;

/**
 * 提交课程订单：商品、价格、优惠券、支付方式（支付宝、微信、账户余额），下单后去确认支付
 */
public class SubmitOrderActivity extends BaseActivity<SubmitOrderPresenter, SubmitOrderEntity> implements SubmitOrderContract.View {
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
    @BindView(R.id.pay_account_banlance)
    TextView payAccountBanlance;
    @BindView(R.id.pay_account_ckb)
    CheckBox payAccountCkb;
    @BindView(R.id.commodity_price_3)
    TextView commodityPrice3;
    @BindView(R.id.activity_submit_order)
    LinearLayout activitySubmitOrder;
    @BindView(R.id.pay_account_recharge_btn)
    LinearLayout payAccountRechargeBtn;
    @BindView(R.id.has_coupon)
    TextView hasCoupon;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.member_price)
    TextView memberPrice;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.order_toolbar)
    Toolbar orderToolbar;
    @BindView(R.id.pay_coupon_btn)
    RelativeLayout payCouponBtn;
    @BindView(R.id.has_activity)
    TextView hasActivity;
    @BindView(R.id.pay_activity_btn)
    RelativeLayout payActivityBtn;
    @BindView(R.id.again_pay_recyclerView)
    RecyclerView againPayRecyclerView;
    @BindView(R.id.single_rl)
    RelativeLayout singleRl;
    @BindView(R.id.submit_order_title)
    TextView submitOrderTitle;
    @BindView(R.id.pay_alipay_btn)
    LinearLayout payAlipayBtn;
    @BindView(R.id.pay_wechat_btn)
    LinearLayout payWechatBtn;
    @BindView(R.id.member_layout)
    LinearLayout memberLayout;
    /**
     * Created in getPresenter and used for every request and for attaching this activity as its
     * view.
     */
    private SubmitOrderPresenter submitOrderPresenter;
    /**
     * The order key sent with every price, refresh and create-order request, so all of them
     * describe the same single course.
     */
    private String shopData;
    /**
     * Coupons the server offers for this order; null or empty makes the coupon row ignore clicks.
     */
    private List<SubmitOrderEntity.EntityBean.CouponCodeListBean> couponCodeList;
    /**
     * Stays null until a coupon is picked. Once set, it is sent with order creation and reapplied
     * after every reload of the order data.
     */
    private String couponCode;
    private String couponName;
    /**
     * Amount to pay: the real price from the order data, replaced by the discounted sum once a
     * coupon price returns. Both the balance check and the recharge amount use it.
     */
    private double price;
    private double balance;
    /**
     * Sent with the coupon request and matched in onActivityResult together with result code 702.
     */
    private int REQUESTCODE = 701;

    @Override
    protected View injectTarget() {
        return activitySubmitOrder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    public SubmitOrderPresenter getPresenter() {
        submitOrderPresenter = new SubmitOrderPresenter(this);
        return submitOrderPresenter;
    }

    @Override
    protected void initView() {
        // Registers this activity as the presenter's view so the show callbacks below receive the
        // responses.
        submitOrderPresenter.attachView(this, this);
        submitOrderTitle.setText("提交订单");
        // The discount row stays hidden and reads "no discount" until showRefreshPriceData returns
        // a coupon price.
        tv2.setVisibility(View.GONE);
        commodityPrice1.setVisibility(View.GONE);
        tv1.setText("无优惠");
        hasActivity.setText("暂无活动");
        memberLayout.setVisibility(View.GONE);
        againPayRecyclerView.setVisibility(View.GONE);
        // Alipay starts checked so that one pay method is selected before the user taps any.
        payAlipayCkb.setChecked(true);
    }

    @Override
    protected void initData() {
        // Example: course id 12 and order type "COURSE" give "12-COURSE-1". A missing id becomes
        // 0, and a missing type becomes the text "null" through string concatenation.
        shopData = getIntent().getIntExtra(Constant.COURSEID, 0) + "-" + getIntent().getStringExtra(Constant.ORDER_TYPE_KEY) + "-1";
        submitOrderPresenter.getOrderData(shopData);
    }

    @Override
    protected void onRestart() {
        // Reloads the order data when returning from another screen such as RechargeActivity, so
        // the balance shown after a top-up is current.
        super.onRestart();
        //充值后刷新余额
        submitOrderPresenter.getOrderData(shopData);
    }

    @Override
    public void showDataSuccess(SubmitOrderEntity enity) {
        // Shows only the first entry of the shop list, so the response must contain at least one
        // shop item.
        commodityName.setText(enity.getEntity().getShopList().get(0).getShopName());
        price = enity.getEntity().getOrderPrice().getRealPrice();
        balance = enity.getEntity().getBalance();
        couponCodeList = enity.getEntity().getCouponCodeList();
        // Example: a null or empty list shows "no coupon available", and three coupons show
        // "3张可用".
        hasCoupon.setText(couponCodeList == null || couponCodeList.isEmpty() ? "暂无可用优惠券" : couponCodeList.size() + "张可用");
        payAccountBanlance.setText("(余额: " + balance + ")");
        commodityPrice.setText(String.valueOf(price));
        commodityPrice2.setText(String.valueOf(price));
        commodityPrice3.setText(String.valueOf(price));
        // The reload above resets price to the undiscounted real price. If a coupon was already
        // chosen, its discounted price is requested again.
        if (couponCode != null)
            submitOrderPresenter.getCommodityPrice(shopData, null, couponCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this pair of codes carries a chosen coupon. The code and name are kept so the
        // refresh label, later reloads and order creation all use them.
        if (resultCode == 702 && requestCode == REQUESTCODE) {
            couponCode = data.getStringExtra(Constant.COUPON_CODE);
            couponName = data.getStringExtra(Constant.COUPON_NAME);
            submitOrderPresenter.getCommodityPrice(shopData, null, couponCode);
        }
    }

    @Override
    public void showDataError(String message) {
        // The server's logout message opens the logout dialog; any other message is only toasted.
        if (getResources().getString(R.string.logout).equals(message)) {
            showLogoutDialog();
        } else {
            showShortToast(message);
        }
    }

    @Override
    public void showRefreshPriceData(RefreshPriceEntity enity) {
        tv2.setVisibility(View.VISIBLE);
        commodityPrice1.setVisibility(View.VISIBLE);
        tv1.setText("已优惠: ");
        // commodityPrice still shows the original price. Price rows 2 and 3 and the price field
        // switch to the discounted sum.
        price = enity.getEntity().getSumRealPrice();
        commodityPrice1.setText(String.valueOf(enity.getEntity().getSumDiscountPrice()));
        commodityPrice2.setText(String.valueOf(price));
        commodityPrice3.setText(String.valueOf(price));
        hasCoupon.setText(couponName);
    }

    @Override
    public void showCreatOrderData(CreatOrderEntity enity) {
        // Reuses this activity's own extras, so the course id and order type go on to
        // SureOrderActivity together with the keys added here.
        Bundle bundle = getIntent().getExtras();
        bundle.putString(Constant.ORDER_NUM_KEY, enity.getEntity().getOrderNo());
        // Precedence is WeChat, then Alipay, then account balance, which is the same mapping used
        // when the order was created.
        String payType = payWechatCkb.isChecked() ? Constant.WEIXIN_TYPE : payAlipayCkb.isChecked() ? Constant.ALIPAY_TYPE : Constant.ACCOUNT_TYPE;
        bundle.putString(Constant.PAY_TYPE, payType);
        bundle.putString(Constant.SHOP_DATA, shopData);
        // Forwards the real price from the created order as the server returned it, not the
        // locally stored price.
        bundle.putDouble(Constant.ORDER_PRICE_KEY, enity.getEntity().getRealPrice());
        startActivity(SureOrderActivity.class, bundle);
        // Finishes so that going back from the confirmation screen does not return to this already
        // submitted order.
        finish();
    }

    /**
     * Makes the three checkboxes act like a radio group: only the box passed in ends up checked.
     */
    private void check(CheckBox checkBox) {
        payAlipayCkb.setChecked(checkBox == payAlipayCkb);
        payWechatCkb.setChecked(checkBox == payWechatCkb);
        payAccountCkb.setChecked(checkBox == payAccountCkb);
    }

    @OnClick({R.id.pay_account_recharge_btn, R.id.pay_coupon_btn, R.id.pay_activity_btn, R.id.pay_alipay_btn, R.id.pay_wechat_btn, R.id.order_back, R.id.pay_account_btn, R.id.pay_now_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_back:
                finish();
                break;
            case R.id.pay_account_recharge_btn:        //余额不足去充值
                Bundle recharge = new Bundle();
                // Example: price 99.0 and balance 30.0 suggest a top-up of 69.0. When the balance
                // already covers the price, 0 is sent.
                recharge.putDouble(Constant.RECHARGE_PRICE, Math.max(price - balance, 0));
                startActivity(RechargeActivity.class, recharge);
                break;
            case R.id.pay_coupon_btn:         //选择优惠券
                // With no coupons the row does nothing.
                if (couponCodeList == null || couponCodeList.size() == 0)
                    return;
                Bundle bundle = new Bundle();
                // The list is cast to Serializable to fit in the bundle, so the list object the
                // response supplies must be serializable.
                bundle.putSerializable(Constant.ORDER_TO_COUPON_DATA, (Serializable) couponCodeList);
                startActivityForResult(OrderCouponActivity.class, bundle, REQUESTCODE);
                break;
            case R.id.pay_alipay_btn:
                check(payAlipayCkb);
                break;
            case R.id.pay_wechat_btn:
                check(payWechatCkb);
                break;
            case R.id.pay_account_btn:
                check(payAccountCkb);
                break;
            case R.id.pay_now_btn:                //立即支付
                // Only account-balance payment is checked locally. Example: balance 50 against
                // price 80 shows the toast and creates no order.
                if (payAccountCkb.isChecked() && balance < price) {
                    showShortToast("账户余额不足，请先充值");
                    return;
                }
                String payType = payWechatCkb.isChecked() ? Constant.WEIXIN_TYPE : payAlipayCkb.isChecked() ? Constant.ALIPAY_TYPE : Constant.ACCOUNT_TYPE;
                submitOrderPresenter.createAppOrder(payType, shopData, null, couponCode);
                break;
        }
    }

    /**
     * This screen leaves the shared contract's payment callbacks empty; SureOrderActivity handles
     * them.
     */
    @Override
    public void showPayType(QueryPayTypeEntity enity) {
    }

    @Override
    public void showPayResult(GoToPayEntity enity) {
    }

    @Override
    public void showPaySuccess(PaySuccessEntity enity) {
    }

    @Override
    public void showPayAgain(PayAgainEnity enity) {
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }
}
