/*
 * Loads one article's detail by its id through the shared demo API. On success the whole response
 * entity goes to the fragment view; on failure the server's message does.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;
import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.InformationListFragmentContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 资讯详情
 */
public class InformationListFragmentPresenter extends BasePresenter<InformationListFragmentContract.View> {

    public InformationListFragmentPresenter(Context context) {
        super(context);
    }

    /**
     * articleId is passed unchanged to the detail endpoint, and no emptiness check is made before
     * the request is sent.
     */
    public void getInformationList(String articleId) {
        request(RetrofitUtil.getDemoApi().getInformationDetail(articleId), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
