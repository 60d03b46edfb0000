/*
 * Loads one page of child agent users for an agent and tells the view when the requested page is
 * the last one. Unlike the other presenters, this call sends no token.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.SubordinatePromoterContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 下级推广员（分页，最后一页时 applyResult）
 */
public class SubordinatePromoterPresenter extends BasePresenter<SubordinatePromoterContract.View> {

    public SubordinatePromoterPresenter(Context context) {
        super(context);
    }

    public void queryChildAgentUserList(String agentId, String page) {
        request(RetrofitUtil.getDemoApi().queryChildAgentUserList(agentId, page), entity -> {
            if (!entity.isSuccess()) {
                mView.showDataError(entity.getMessage());
                return;
            }
            // Rows are delivered before the last-page check, so the final page is still shown.
            mView.showDataSuccess(entity);
            // page arrives as a string and is parsed here, so a non-numeric page throws
            // NumberFormatException inside the callback. Example: page "3" with a totalPageSize of
            // 3 calls applyResult, page "2" does not, and a page past the total also calls it.
            if (Integer.parseInt(page) >= entity.getEntity().getTotalPageSize()) {
                mView.applyResult();
            }
        });
    }
}
