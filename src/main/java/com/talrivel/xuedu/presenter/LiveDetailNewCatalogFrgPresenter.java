/*
 * Fetches the catalog of a live course for an explicit user and course id. The whole response
 * entity goes to the catalog fragment's view, or the server message does on failure.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;
import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.LiveDetailNewCatalogFrgContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 直播课目录
 */
public class LiveDetailNewCatalogFrgPresenter extends BasePresenter<LiveDetailNewCatalogFrgContract.View> {

    public LiveDetailNewCatalogFrgPresenter(Context context) {
        super(context);
    }

    /**
     * Both int ids are turned into decimal strings before sending, e.g. 42 becomes "42".
     */
    public void getLiveCourseCatalog(int userId, int courseId) {
        request(RetrofitUtil.getDemoApi().getLiveCourseCatalog(String.valueOf(userId), String.valueOf(courseId)), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
