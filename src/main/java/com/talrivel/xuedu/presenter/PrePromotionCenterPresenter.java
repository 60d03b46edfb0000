/*
 * Supports the promoter application screen with two requests: the opening data, which needs no
 * user argument, and the application itself, sent with the session token.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.PrePromotionCenterContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 申请成为推广员：已注册推广员人数、提交申请
 */
public class PrePromotionCenterPresenter extends BasePresenter<PrePromotionCenterContract.View> {

    public PrePromotionCenterPresenter(Context context) {
        super(context);
    }

    public void openExtension() {
        // No token or user id is sent; the whole response goes to showDataSuccess.
        request(RetrofitUtil.getDemoApi().openExtension(), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void openAgentUser() {
        request(RetrofitUtil.getDemoApi().openAgentUser(getToken()), entity -> {
            if (entity.isSuccess()) {
                // Success passes no data to the view; applyResult alone marks the application as
                // accepted.
                mView.applyResult();
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
