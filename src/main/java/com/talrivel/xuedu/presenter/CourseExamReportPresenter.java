/*
 * Fetches one exam report by record id through ExamMyHistoryModel and hands it to the view. A
 * success goes to showDataSuccess; anything else sends the server message to showDataError.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.CourseExamReportContract;
import com.talrivel.xuedu.exam.model.ExamMyHistoryModel;

public class CourseExamReportPresenter extends BasePresenter<CourseExamReportContract.View> {

    private final ExamMyHistoryModel examMyHistoryModel = new ExamMyHistoryModel();

    public CourseExamReportPresenter(Context context) {
        super(context);
    }

    public void getExamReport(String examRecordId) {
        // Only the token and the record id are filled in; the last three arguments are empty
        // strings.
        request(examMyHistoryModel.getExamReport(getToken(), examRecordId, "", "", ""), result -> {
            if (result.isSuccess()) {
                mView.showDataSuccess(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }
}
