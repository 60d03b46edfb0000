/*
 * Shows whether a WeChat or an Alipay settlement account is bound for the agent id stored in
 * preferences, and opens either the settlement screen or the binding screen. The presenter's
 * queryAgentUserAccount runs in initData and again in every onRestart. Its reply in
 * showDataSuccess records which account types exist, with their account text and id, and switches
 * each bind/change view pair. onViewClicked reads those flags and only acts while isClick is true.
 * isClick becomes true on a successful reply and false after an error. Both launch helpers put
 * agentId into the Bundle they pass.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.PreSettlementAccountContract;
import com.talrivel.xuedu.entity.CheckAgentAccountEntity;
import com.talrivel.xuedu.presenter.PreSettlementAccountPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

public class PreSettlementAccountActivity extends BaseActivity<PreSettlementAccountPresenter, CheckAgentAccountEntity> implements PreSettlementAccountContract.View {

    private PreSettlementAccountPresenter preSettlementAccountPresenter;

    @BindView(R.id.settlement_binding_wechat)
    TextView settlementBindingWechat;
    @BindView(R.id.settlement_change_binding_wechat)
    TextView settlementChangeBindingWechat;
    @BindView(R.id.settlement_binding_alipay)
    TextView settlementBindingAlipay;
    @BindView(R.id.settlement_change_binding_alipay)
    TextView settlementChangeBindingAlipay;
    /**
     * Read from preferences in initView and sent with both launched screens.
     */
    private int agentId;
    // 1-支付宝 2-微信
    private int accountType;
    /**
     * isBinding is true when the reply carried a non-null map; the other two flags mark which
     * account types it contained.
     */
    private boolean isBinding, isBindingWechat, isBindingAliPay;
    private String weChatAccount, alipayAccount;
    private int wechatAccountId, alipayAccountId;
    /**
     * Gates every click; false until the first successful query and again after any error.
     */
    private boolean isClick;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.pre_settlement_stateView);
    }

    @Override
    public PreSettlementAccountPresenter getPresenter() {
        return preSettlementAccountPresenter = new PreSettlementAccountPresenter(this);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {
        // Read before attachView, so agentId is already set when a query reply arrives.
        agentId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
        preSettlementAccountPresenter.attachView(this, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-queries when the activity comes back into view, so a binding made on
        // WeChatBindingActivity is shown.
        preSettlementAccountPresenter.queryAgentUserAccount();
    }

    @Override
    protected void initData() {
        preSettlementAccountPresenter.queryAgentUserAccount();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_presettlement_account;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showDataSuccess(CheckAgentAccountEntity listEntity) {
        isClick = true;
        // Cleared on each reply so that a type missing from the new data is not shown as still
        // bound.
        isBindingWechat = isBindingAliPay = false;
        // A null map means nothing is bound: both bind views are shown and both change views are
        // hidden.
        if (listEntity.getEntity() == null) {
            isBinding = false;
            //未绑定微信
            //未绑定支付宝
            settlementBindingWechat.setVisibility(View.VISIBLE);
            settlementBindingAlipay.setVisibility(View.VISIBLE);
            settlementChangeBindingWechat.setVisibility(View.GONE);
            settlementChangeBindingAlipay.setVisibility(View.GONE);
        } else {
            isBinding = true;
            // Account types other than 1 and 2 are ignored; if two entries share a type, the one
            // iterated last wins. For example, entries of type 2 and type 1 set both flags, so
            // both change views are shown.
            for (CheckAgentAccountEntity.EntityBean childItem : listEntity.getEntity().values()) {
                //1-支付宝 2-微信
                if (childItem.getAccountType() == 2) {
                    isBindingWechat = true;
                    weChatAccount = childItem.getAccount();
                    wechatAccountId = childItem.getId();
                } else if (childItem.getAccountType() == 1) {
                    isBindingAliPay = true; //已绑定支付宝
                    alipayAccount = childItem.getAccount();
                    alipayAccountId = childItem.getId();
                }
            }
            //已绑定微信
            if (isBinding && isBindingWechat) {
                settlementBindingWechat.setVisibility(View.GONE);
                settlementChangeBindingWechat.setVisibility(View.VISIBLE);
            } else {
                //未绑定微信
                settlementBindingWechat.setVisibility(View.VISIBLE);
                settlementChangeBindingWechat.setVisibility(View.GONE);
            }
            //已绑定支付宝
            if (isBinding && isBindingAliPay) {
                settlementBindingAlipay.setVisibility(View.GONE);
                settlementChangeBindingAlipay.setVisibility(View.VISIBLE);
            } else {
                //未绑定支付宝
                settlementBindingAlipay.setVisibility(View.VISIBLE);
                settlementChangeBindingAlipay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        // After an error, clicks stay blocked until a later query succeeds.
        isClick = false;
    }

    @Override
    public void applyResult() {

    }

    @OnClick({R.id.settlement_binding_wechat, R.id.settlement_binding_alipay, R.id.settlement_change_binding_alipay, R.id.settlement_change_binding_wechat, R.id.use_alipay_btn, R.id.use_wechat_btn, R.id.settlement_account_back})
    public void onViewClicked(View view) {
        // While blocked, every click, including back, only shows a toast and re-queries.
        if (isClick) {
            switch (view.getId()) {
                //未绑定微信
                case R.id.settlement_binding_wechat:
                    //已绑定微信
                case R.id.settlement_change_binding_wechat:
                    // Binding and changing WeChat both open the same binding screen with type 2.
                    accountType = 2;
                    bindingWeChatAlipay();
                    break;
                case R.id.settlement_change_binding_alipay:
                case R.id.settlement_binding_alipay:
                    accountType = 1;
                    bindingWeChatAlipay();
                    break;
                case R.id.use_alipay_btn:
                    // Uses the bound Alipay account if there is one; otherwise it sends the user
                    // to bind Alipay first.
                    if (isBindingAliPay) {
                        startSettlement(alipayAccount, alipayAccountId, 1);
                    } else {
                        accountType = 1;
                        bindingWeChatAlipay();
                    }
                    break;
                case R.id.use_wechat_btn:
                    // Same choice as for Alipay, with type 2 and the stored WeChat account.
                    if (isBindingWechat) {
                        startSettlement(weChatAccount, wechatAccountId, 2);
                    } else {
                        accountType = 2;
                        bindingWeChatAlipay();
                    }
                    break;
                case R.id.settlement_account_back:
                    finish();
                    break;
            }
        } else {
            showShortToast("重新校验中,请稍后~~~");
            preSettlementAccountPresenter.queryAgentUserAccount();
        }
    }

    /**
     * Passes the chosen account's text, id and type (1 for Alipay, 2 for WeChat) with agentId to
     * SettlementAccountActivity.
     */
    private void startSettlement(String account, int accountId, int accountTypeValue) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.AGENTID, agentId);
        bundle.putInt(Constant.ACCOUNT_ID, accountId);
        bundle.putInt(Constant.ACCOUNT_TYPE, accountTypeValue);
        bundle.putString(Constant.ACCOUNT_OTHER, account);
        startActivity(SettlementAccountActivity.class, bundle);
    }

    /**
     * Reads the accountType field rather than a parameter, so every caller sets accountType just
     * before calling.
     */
    private void bindingWeChatAlipay() {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.AGENTID, agentId);
        bundle.putInt(Constant.ACCOUNT_TYPE, accountType);
        startActivity(WeChatBindingActivity.class, bundle);
    }
}
