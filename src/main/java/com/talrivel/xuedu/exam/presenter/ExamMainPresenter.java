/*
 * Loads the exam statistics for the current user id and wraps a successful MyExamCountEntity reply
 * in ExamMainEntity before showing it, so the view reads numbers rather than strings.
 */
package com.talrivel.xuedu.exam.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.exam.contract.ExamMainContract;
import com.talrivel.xuedu.exam.entity.ExamMainEntity;
import com.talrivel.xuedu.exam.model.ExamMainModel;

public class ExamMainPresenter extends BasePresenter<ExamMainContract.View> {

    private final ExamMainModel examMainModel = new ExamMainModel();

    public ExamMainPresenter(Context context) {
        super(context);
    }

    public void getExamData() {
        request(examMainModel.getExamData("", "", "", String.valueOf(getUserId())), result -> {
            if (result.isSuccess()) {
                // Wrapping does not parse; a bad string fails only when the view reads that
                // getter.
                mView.showDataSuccess(new ExamMainEntity(result));
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }
}
