/*
 * Queries the current promoter's settlement accounts with the session token. The whole response
 * entity goes to the view, or the server message goes to showDataError on failure.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.PreSettlementAccountContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 推广员的结算账户（支付宝、微信）
 */
public class PreSettlementAccountPresenter extends BasePresenter<PreSettlementAccountContract.View> {

    public PreSettlementAccountPresenter(Context context) {
        super(context);
    }

    public void queryAgentUserAccount() {
        // Read-only, so calling it again just repeats the query and delivers a fresh entity.
        request(RetrofitUtil.getDemoApi().queryAgentUserAccount(getToken()), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
