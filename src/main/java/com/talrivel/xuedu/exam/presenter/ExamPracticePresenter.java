/*
 * Loads the exam points for one or more subjects and starts a practice built from one point's
 * questions. Both calls go through the base request helper with the current token. A successful
 * result goes to the view's success or exam callback, and a failed result sends its message to
 * showDataError.
 */
package com.talrivel.xuedu.exam.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.exam.contract.ExamPracticeContract;
import com.talrivel.xuedu.exam.model.ExamPracticeModel;

public class ExamPracticePresenter extends BasePresenter<ExamPracticeContract.View> {

    private final ExamPracticeModel examPracticeModel = new ExamPracticeModel();

    public ExamPracticePresenter(Context context) {
        super(context);
    }

    /** 科目（逗号分隔）下的考点 */
    public void getExamSites(String subjectIds) {
        // Empty strings fill the model's other parameters, and subjectIds is passed on unchanged,
        // so a comma-separated list reaches the server as it is.
        request(examPracticeModel.getExamSites("", getToken(), subjectIds, ""), result -> {
            if (result.isSuccess()) {
                mView.showDataSuccess(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }

    /** 该考点的全部试题组成练习 */
    public void startPointExam(String subjectId, String siteId) {
        request(examPracticeModel.startPointExam(getToken(), subjectId, "", "", "", siteId), result -> {
            if (result.isSuccess()) {
                mView.showExam(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }
}
