package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 激活已购买的课程（套餐）
 */
public class ActivationCoursePresenter extends BasePresenter<BaseView<PublicEntity>> {

    public ActivationCoursePresenter(Context context) {
        super(context);
    }

    public void activateCourse(String recordId) {
        request(RetrofitUtil.getDemoApi().activateCourse(String.valueOf(getUserId()), recordId), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
