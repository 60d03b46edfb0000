/*
 * Loads an exam record's report, restarts an exam from a record, and pages through that record's
 * questions of a given type. Question paging uses a cursor: the presenter keeps the id of the last
 * question received and sends it with every request after page 1. Pages must therefore be
 * requested in order, and requesting page 1 starts a new sequence.
 */
package com.talrivel.xuedu.exam.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.exam.contract.ExamReportContract;
import com.talrivel.xuedu.exam.entity.ExamQuestionEntity;
import com.talrivel.xuedu.exam.model.ExamMyHistoryModel;

import java.util.List;

public class ExamReportPresenter extends BasePresenter<ExamReportContract.View> {

    private final ExamMyHistoryModel examMyHistoryModel = new ExamMyHistoryModel();
    private String lastQuestionId = "";//上一页最后一题的ID，服务器从它之后给下一页

    public ExamReportPresenter(Context context) {
        super(context);
    }

    public void getExamReport(String recordId) {
        request(examMyHistoryModel.getExamReport(getToken(), recordId, "", "", ""), result -> {
            if (result.isSuccess()) {
                mView.showDataSuccess(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }

    public void startAgainExam(String recordId) {
        request(examMyHistoryModel.startAgainExam(String.valueOf(getUserId()), "", "", recordId, ""), result -> {
            if (result.isSuccess()) {
                mView.showExam(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }

    public void getExamQuestion(int type, int recordId, int page) {
        // Page 1 sends an empty cursor, and every later page sends the stored id; the page number
        // itself is never sent. For example, if page 1 ends with question 57, page 2 sends "57".
        String after = page == 1 ? "" : lastQuestionId;
        request(examMyHistoryModel.getExamQuestion(getToken(), String.valueOf(recordId), String.valueOf(type), after, "", "", ""), result -> {
            if (!result.isSuccess()) {
                mView.showDataError(result.getMessage());
                return;
            }
            List<ExamQuestionEntity.EntityBean.ListBean> list = result.getEntity().getList();
            // An empty page keeps the old cursor, so asking for another page repeats the same
            // request.
            if (!list.isEmpty()) {
                lastQuestionId = String.valueOf(list.get(list.size() - 1).getQuestionId());
            }
            mView.setExamQuestion(result);
        });
    }
}
