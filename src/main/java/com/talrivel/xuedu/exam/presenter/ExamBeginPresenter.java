package com.talrivel.xuedu.exam.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.exam.contract.ExamBeginContract;
import com.talrivel.xuedu.exam.model.ExamBeginModel;

public class ExamBeginPresenter extends BasePresenter<ExamBeginContract.View> {

    private final ExamBeginModel examBeginModel = new ExamBeginModel();
    private int saving;//在途的答案保存数，交卷/保存进度等它们完成后再发
    private Runnable afterSaving;

    public ExamBeginPresenter(Context context) {
        super(context);
    }

    public void startExam(String examId, String modeType) {
        request(examBeginModel.startExam(getToken(), "", examId, modeType, ""), result -> {
            if (result.isSuccess()) {
                mView.showExamDetails(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }

    /** questionId 为上一页最后一题，空时取第一页 */
    public void getExamQuestion(String examRecordId, String modeType, String questionId) {
        request(examBeginModel.getExamQuestion(getToken(), examRecordId, modeType, questionId, "", "", ""), result -> {
            if (result.isSuccess()) {
                mView.showDataSuccess(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }

    public void getExamCard(String examId, String examRecordId) {
        request(examBeginModel.getExamCard(getToken(), "", examId, "", examRecordId), result -> {
            if (result.isSuccess()) {
                mView.showExamCard(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }

    public void saveQuestionRecord(String userAnswer, int questionId, String mode, String examRecordId, String doTime) {
        saving++;
        request(examBeginModel.saveQuestionRecord(getToken(), userAnswer, String.valueOf(questionId), mode, examRecordId, doTime, "")
                .doFinally(this::saved), result -> {
            if (result.isSuccess()) {
                mView.showAnswerSaved(questionId, result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }

    private void saved() {
        if (--saving == 0 && afterSaving != null) {
            Runnable next = afterSaving;
            afterSaving = null;
            next.run();
        }
    }

    /** 保存用时和进度（doBackUp 为当前题号），isSubmit 时交卷 */
    public void saveExamRecord(String examRecordId, boolean isSubmit, String doBackUp, String doTime, String advanceSubmit) {
        Runnable save = () -> request(examBeginModel.saveExamRecord(getToken(), examRecordId, isSubmit ? "1" : "0", doBackUp, doTime, advanceSubmit, ""), result -> {
            if (result.isSuccess()) {
                mView.showExamSaved(isSubmit);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
        if (saving == 0) {
            save.run();
        } else {
            afterSaving = save;
        }
    }
}
