/*
 * Loads the exam subject list for the view and saves the user's chosen major or subject on the
 * server, using the current token for both.
 */
package com.talrivel.xuedu.exam.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.exam.contract.ExamSitesContract;
import com.talrivel.xuedu.exam.model.ExamFreeRecordModel;
import com.talrivel.xuedu.util.RetrofitUtil;

public class ExamSitesPresenter extends BasePresenter<ExamSitesContract.View> {

    private final ExamFreeRecordModel examFreeRecordModel = new ExamFreeRecordModel();

    public ExamSitesPresenter(Context context) {
        super(context);
    }

    public void getExamSubject() {
        request(examFreeRecordModel.getExamSubject(getToken(), "", "", ""), result -> {
            if (result.isSuccess()) {
                mView.showDataSuccess(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }

    /** 选专业即选其下全部科目，选科目即选该科目 */
    public void setSubject(String type, String loreId) {
        // The result goes to showSetSubjectSuccess without an isSuccess check, so the view must
        // handle failed results itself.
        request(RetrofitUtil.getDemoApi().setSubject(getToken(), type, loreId), result -> mView.showSetSubjectSuccess(result));
    }
}
