/*
 * Starts a practice run over a subject's wrong questions in the chosen order, using the session
 * token, and hands the reply to showErrorExam or its message to showDataError.
 */
package com.talrivel.xuedu.exam.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.exam.contract.ExamErrorTestContract;
import com.talrivel.xuedu.exam.model.ExamErrorTestModel;

public class ExamErrorTestPresenter extends BasePresenter<ExamErrorTestContract.View> {

    private final ExamErrorTestModel examErrorTestModel = new ExamErrorTestModel();

    public ExamErrorTestPresenter(Context context) {
        super(context);
    }

    /** sort：1 顺序 2 随机 3 高频错题；错题本里该科目的全部错题 */
    public void startErrorExam(String subjectId, String sort) {
        // The sort code is the model's first argument, placed before the token.
        request(examErrorTestModel.startErrorExam(sort, getToken(), subjectId, "", "", ""), result -> {
            if (result.isSuccess()) {
                mView.showErrorExam(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }
}
