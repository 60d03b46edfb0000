/*
 * Feeds the promotion center with two requests: one loads the promoter summary, the other loads
 * one page of recommended courses. Both take the user id from the caller rather than from
 * getUserId().
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.PromotionCenterContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 推广中心：推广员概况与推荐课程（分页，最后一页时 applyResult）
 */
public class PromotionCenterPresenter extends BasePresenter<PromotionCenterContract.View> {

    public PromotionCenterPresenter(Context context) {
        super(context);
    }

    public void getPopularizeMainData(String userId) {
        request(RetrofitUtil.getDemoApi().getPopularizeMainData(userId), entity -> {
            if (entity.isSuccess()) {
                mView.setPopularizeMainData(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void extension(String userId, String page) {
        // page is sent to the server as given and parsed again below, so it must be a decimal
        // integer string or parseInt throws NumberFormatException.
        request(RetrofitUtil.getDemoApi().extension(userId, page), entity -> {
            if (!entity.isSuccess()) {
                mView.showDataError(entity.getMessage());
                return;
            }
            mView.setExtension(entity);
            // For example, page "2" with 2 total pages calls applyResult, while page "1" does not.
            if (Integer.parseInt(page) >= entity.getEntity().getTotalPageSize()) {
                mView.applyResult();
            }
        });
    }
}
