/*
 * Shows one settlement period. One request loads the period itself by id; another loads a page of
 * its earning entries and signals the last page.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.SettlementIntervalContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 结算周期详情：结算金额与收益明细（分页，最后一页时 applyResult）
 */
public class SettlementIntervalPresenter extends BasePresenter<SettlementIntervalContract.View> {

    public SettlementIntervalPresenter(Context context) {
        super(context);
    }

    public void findSettlementById(String id) {
        // id is passed unchanged, and the whole entity goes to showDataSuccess.
        request(RetrofitUtil.getDemoApi().findSettlementById(id), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void settlementInfoList(String id, String page) {
        request(RetrofitUtil.getDemoApi().settlementInfoList(id, page), entity -> {
            // Returning early on failure keeps the list callback and page check from running on
            // error responses.
            if (!entity.isSuccess()) {
                mView.showDataError(entity.getMessage());
                return;
            }
            mView.showSettlementListData(entity);
            // For example, page "2" of 3 leaves paging open, while "3" of 3 calls applyResult.
            if (Integer.parseInt(page) >= entity.getEntity().getTotalPageSize()) {
                mView.applyResult();
            }
        });
    }
}
