/*
 * Supplies the live course list screen with two requests. One loads the subject categories for the
 * current user; the other loads one page of live courses, filtered by subjects and name and sorted
 * by orderType. The list call also signals the view once the last page has arrived.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;
import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.LiveListNewActContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 直播课列表
 */
public class LiveListNewActPresenter extends BasePresenter<LiveListNewActContract.View> {

    public LiveListNewActPresenter(Context context) {
        super(context);
    }

    public void getVocationData() {
        request(RetrofitUtil.getDemoApi().getVocationData(String.valueOf(getUserId())), entity -> {
            if (entity.isSuccess()) {
                mView.showVocationData(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /** orderType：1 时间降序 2 时间升序 3 价格降序 4 价格升序 */
    public void getLiveCourseList(String subjectIds, String courseName, int orderType, int currentPage) {
        // orderType and currentPage are sent as decimal strings, while subjectIds and courseName
        // go through untouched, so their format is up to the caller.
        request(RetrofitUtil.getDemoApi().getLiveCourseList(subjectIds, courseName, String.valueOf(orderType), String.valueOf(currentPage)), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
                // Same last-page rule as the other list screens: page 4 of 4 calls applyResult,
                // and page 3 of 4 does not.
                if (currentPage >= entity.getEntity().getTotalPageSize()) {
                    mView.applyResult();
                }
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
