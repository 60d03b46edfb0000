/*
 * Fetches the user agreement and privacy policy in one request that needs no user data, then hands
 * the entity or the failure message to the view.
 */
package com.talrivel.xuedu.presenter;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.ProtocolContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 用户协议与隐私政策
 */
public class ProtocolPresenter extends BasePresenter<ProtocolContract.View> {

    /**
     * No constructor is declared, so the presenter is built with the default one and no Context
     * reaches the base class.
     */
    public void getProtocol() {
        request(RetrofitUtil.getDemoApi().getProtocol(), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
