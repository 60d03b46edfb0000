/*
 * Pages through the free live list for one date and books a live. Each response is routed either
 * to a matching view method or to showDataError.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;
import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.FreeLiveContract;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 免费直播
 */
public class FreeLivePresenter extends BasePresenter<FreeLiveContract.View> {

    public FreeLivePresenter(Context context) {
        super(context);
    }

    /** 当天没有免费直播时交给页面 FREE_EMPTY */
    public void getFreeLiveList(String year, String month, String day, String page) {
        request(RetrofitUtil.getDemoApi().getFreeLiveList(String.valueOf(getUserId()), year, month, day, page), entity -> {
            if (entity.isSuccess()) {
                // An empty first page is reported as an error carrying Constant.FREE_EMPTY and
                // returns early, so neither showDataSuccess nor applyResult runs. Page "1" with no
                // items takes this path, but page "2" with no items is shown normally and ends
                // paging if 2 is at least the total page count.
                if ("1".equals(page) && entity.getEntity().getList().isEmpty()) {
                    mView.showDataError(Constant.FREE_EMPTY);
                    return;
                }
                mView.showDataSuccess(entity);
                // Same page-end rule as the other list presenters: once the page number reaches
                // getTotalPageSize(), applyResult is called.
                if (Integer.parseInt(page) >= entity.getEntity().getTotalPageSize()) {
                    mView.applyResult();
                }
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void reservation(String liveId, String type) {
        // type is passed to the server unchanged; HistoryLiveListPresenter sends "1" for the same
        // call.
        request(RetrofitUtil.getDemoApi().reservation(String.valueOf(getUserId()), liveId, type), entity -> {
            if (entity.isSuccess()) {
                mView.showReservationSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
