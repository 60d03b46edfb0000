/*
 * Asks the server for the latest app version and passes the result entity to showDataSuccess, or
 * its message to showDataError.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.VersionCheckContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 版本检查：取服务器上的最新版本
 */
public class VersionCheckPresenter extends BasePresenter<VersionCheckContract.View> {

    public VersionCheckPresenter(Context context) {
        super(context);
    }

    public void checkVersion() {
        // The request carries no token, so it does not depend on a logged-in user.
        request(RetrofitUtil.getDemoApi().checkVersion(), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
