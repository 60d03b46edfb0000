/*
 * Drives the past-paper screen. It pages through papers filtered by subject and exam points, loads
 * those two filters, and starts a chosen paper. A free paper starts in two steps: a free order is
 * created first, and the exam starts only if that order succeeds. A paper with a positive price
 * starts directly. Results go to the attached view, and list and start failures go to
 * showDataError.
 */
package com.talrivel.xuedu.exam.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.exam.contract.ExamRealTopicContract;
import com.talrivel.xuedu.exam.entity.ExamListEntity;
import com.talrivel.xuedu.exam.model.ExamFreeRecordModel;
import com.talrivel.xuedu.exam.model.ExamPracticeModel;
import com.talrivel.xuedu.exam.model.ExamRealTopicModel;

public class ExamRealTopicPresenter extends BasePresenter<ExamRealTopicContract.View> {

    /**
     * Page size sent with every list request, kept as a string like the other list arguments.
     */
    private static final String PAGE_SIZE = "10";
    private final ExamRealTopicModel examRealTopicModel = new ExamRealTopicModel();

    public ExamRealTopicPresenter(Context context) {
        super(context);
    }

    /** 真题列表：科目、考点筛选，第 page 页 */
    public void getExamListData(int page, String subjectId, String siteIds) {
        request(examRealTopicModel.getExamListData(subjectId, "", "", String.valueOf(page), siteIds, PAGE_SIZE, "", getToken()), result -> {
            if (result.isSuccess()) {
                mView.showDataSuccess(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }

    public void getExamSubject() {
        // Unlike the list and start calls, the subject and exam-point results go to the view
        // without an isSuccess check, so the view also receives failed results.
        request(new ExamFreeRecordModel().getExamSubject(getToken(), "", "", ""), result -> mView.showSubjects(result));
    }

    public void getExamSites(String subjectId) {
        request(new ExamPracticeModel().getExamSites("", getToken(), subjectId, ""), result -> mView.showSites(result));
    }

    /** 免费试卷先领取（免费订单）再开考；收费试卷由服务器检查是否已购买 */
    public void startTrueExam(ExamListEntity.EntityBean.ListBean paper) {
        // Any price of 0 or below counts as free. For example, price 0 creates the free order
        // first, while price 30 goes straight to startExam.
        if (paper.getPrice() > 0) {
            startExam(paper);
            return;
        }
        request(examRealTopicModel.createFreeOrder(getToken(), String.valueOf(paper.getId()), paper.getName(), "", "", "exam", "真题"), result -> {
            if (result.isSuccess()) {
                startExam(paper);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }

    /**
     * Starts the paper by user id and paper id. This call sends no token, unlike the order call
     * before it.
     */
    private void startExam(ExamListEntity.EntityBean.ListBean paper) {
        request(examRealTopicModel.startTrueExam("", "", "", String.valueOf(getUserId()), String.valueOf(paper.getId())), result -> {
            if (result.isSuccess()) {
                mView.showExam(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }
}
