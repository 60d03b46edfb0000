/*
 * Loads a promoter's settlement periods page by page and tells the view once the last page has
 * arrived.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.SettlementCenterContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 结算中心：推广员的结算周期（分页，最后一页时 applyResult）
 */
public class SettlementCenterPresenter extends BasePresenter<SettlementCenterContract.View> {

    public SettlementCenterPresenter(Context context) {
        super(context);
    }

    public void querySettlementList(String agentId, String page) {
        request(RetrofitUtil.getDemoApi().querySettlementList(agentId, page), entity -> {
            // Returns early on failure, so neither showDataSuccess nor the page check runs.
            if (!entity.isSuccess()) {
                mView.showDataError(entity.getMessage());
                return;
            }
            mView.showDataSuccess(entity);
            // Page "3" against 3 total pages calls applyResult; page must be a decimal string for
            // parseInt.
            if (Integer.parseInt(page) >= entity.getEntity().getTotalPageSize()) {
                mView.applyResult();
            }
        });
    }
}
