package com.talrivel.xuedu.presenter;

import android.content.Context;
import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.CourseListContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 课程列表
 */
public class CourseListPresenter extends BasePresenter<CourseListContract.View> {

    public CourseListPresenter(Context context) {
        super(context);
    }

    public void getCourseListData(String page, String orderType, String courseName, String subjectId, String year, String courseTypeKey) {
        request(RetrofitUtil.getDemoApi().getCourseList(page, orderType, courseName, subjectId, year, courseTypeKey), entity -> {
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

    public void getVocationData() {
        request(RetrofitUtil.getDemoApi().getVocationData(String.valueOf(getUserId())), entity -> {
            if (entity.isSuccess()) {
                mView.showVocationData(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
