/*
 * Looks up the class bound to a live course and passes the result to the interactive view twice:
 * as the whole entity and as its inner payload.
 */
package com.talrivel.xuedu.presenter;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.LiveInteractiveContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 直播互动
 */
public class LiveInteractivePresenter extends BasePresenter<LiveInteractiveContract.View> {

    /**
     * Takes no Context, so construction relies on the base class's no-argument constructor.
     */
    public LiveInteractivePresenter() {
    }

    public void getClassBindingCourse(String courseId) {
        request(RetrofitUtil.getDemoApi().getClassBindingCourse(courseId), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
                // Runs after showDataSuccess, so the view receives the full entity first and the
                // unwrapped payload second.
                mView.setClassBindingCourse(entity.getEntity());
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
