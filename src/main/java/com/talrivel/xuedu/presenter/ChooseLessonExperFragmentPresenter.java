package com.talrivel.xuedu.presenter;

import android.content.Context;
import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.ChooseLessonExperFragmentContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 名师列表
 */
public class ChooseLessonExperFragmentPresenter extends BasePresenter<ChooseLessonExperFragmentContract.View> {

    public ChooseLessonExperFragmentPresenter(Context context) {
        super(context);
    }

    public void getExperListData(String page) {
        request(RetrofitUtil.getDemoApi().getExperListData(page), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
                if (Integer.parseInt(page) >= entity.getEntity().getTotalPageSize()) {
                    mView.applyResult();
                }
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
