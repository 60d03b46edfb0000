/*
 * Serves the exam history screen through three independent requests: listing records filtered by
 * status and keyword, restarting an exam from a record, and paging the questions of a record. Each
 * passes a successful reply to its own view callback and a failed reply's message to
 * showDataError.
 */
package com.talrivel.xuedu.exam.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.exam.contract.ExamMyHistoryContract;
import com.talrivel.xuedu.exam.model.ExamMyHistoryModel;

public class ExamMyHistoryPresenter extends BasePresenter<ExamMyHistoryContract.View> {

    private final ExamMyHistoryModel examMyHistoryModel = new ExamMyHistoryModel();

    public ExamMyHistoryPresenter(Context context) {
        super(context);
    }

    /** status：空 全部，1 已交卷，0 未交卷 */
    public void getExamHistory(String status, String keyWord) {
        // The list call sends both the user id and the token, with status and keyword as given.
        request(examMyHistoryModel.getExamHistory("", status, "", String.valueOf(getUserId()), "", getToken(), keyWord), result -> {
            if (result.isSuccess()) {
                mView.showDataSuccess(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }

    public void startAgainExam(String recordId) {
        // Restarting sends only the user id and the record id, with no token.
        request(examMyHistoryModel.startAgainExam(String.valueOf(getUserId()), "", "", recordId, ""), result -> {
            if (result.isSuccess()) {
                mView.showExam(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }

    /** questionId 为上一页最后一题，空时取第一页 */
    public void getExamQuestion(String recordId, String questionId) {
        // The mode argument is empty here, unlike the paging call of ExamBeginPresenter.
        request(examMyHistoryModel.getExamQuestion(getToken(), recordId, "", questionId, "", "", ""), result -> {
            if (result.isSuccess()) {
                mView.setExamQuestion(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }
}
