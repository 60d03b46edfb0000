/*
 * Loads paged course lists, vocation data and paged class lists, and joins a class. Each call
 * makes one request whose callback sends the success entity to a matching view method, or the
 * server message to showDataError. The two paged calls share an end rule: after a page is
 * delivered, applyResult is called once that page number reaches the total page count.
 */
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

    /**
     * page is a decimal string, parsed only in the success branch. For example, page "4" with
     * getTotalPageSize() of 4 shows the data and then calls applyResult, while page "3" of 4 only
     * shows it. A non-numeric page would throw NumberFormatException after showDataSuccess.
     */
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
        // The user id is sent as a string. GuideChooseLessonPresenter uses the same endpoint for
        // its subject list.
        request(RetrofitUtil.getDemoApi().getVocationData(String.valueOf(getUserId())), entity -> {
            if (entity.isSuccess()) {
                mView.showVocationData(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /** 班级列表，type：all 全部、hot 热门、my 我加入的 */
    public void getClassListData(String page, String type) {
        // Uses the same page-end rule as getCourseListData, but delivers through
        // showClassListData.
        request(RetrofitUtil.getDemoApi().getClassList(page, type, String.valueOf(getUserId())), entity -> {
            if (entity.isSuccess()) {
                mView.showClassListData(entity);
                if (Integer.parseInt(page) >= entity.getEntity().getTotalPageSize()) {
                    mView.applyResult();
                }
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /** 加入班级 */
    public void addClass(String classId) {
        // Sends the user id and class id, and reports success through onAddClassSuccess.
        request(RetrofitUtil.getDemoApi().addClass(String.valueOf(getUserId()), classId), entity -> {
            if (entity.isSuccess()) {
                mView.onAddClassSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
