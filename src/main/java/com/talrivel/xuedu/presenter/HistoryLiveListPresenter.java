/*
 * Lists lives for a chosen date page by page and books one. It uses the same list endpoint as
 * FreeLivePresenter but has no empty-first-page case, so an empty page 1 still reaches
 * showDataSuccess.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;
import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.HistoryLiveListContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 按日期查看直播
 */
public class HistoryLiveListPresenter extends BasePresenter<HistoryLiveListContract.View> {

    public HistoryLiveListPresenter(Context context) {
        super(context);
    }

    public void getHistoryList(String year, String day, String month, String page) {
        request(RetrofitUtil.getDemoApi().getFreeLiveList(String.valueOf(getUserId()), year, month, day, page), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
                // If page "5" is requested with 5 total pages, the data is shown and then
                // applyResult marks the end.
                if (Integer.parseInt(page) >= entity.getEntity().getTotalPageSize()) {
                    mView.applyResult();
                }
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void reservation(String liveId) {
        // Booking always sends type "1", and the server's reply goes to showReservationSuccess or
        // showDataError.
        request(RetrofitUtil.getDemoApi().reservation(String.valueOf(getUserId()), liveId, "1"), entity -> {
            if (entity.isSuccess()) {
                mView.showReservationSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
