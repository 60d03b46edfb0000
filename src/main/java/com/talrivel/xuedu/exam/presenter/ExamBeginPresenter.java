/*
 * Drives a running exam: starting it, paging its questions, loading the answer card and saving
 * answers and the record. Answer and record saves go through a queue so only one runs at a time:
 * save adds a task and starts draining only when nothing is in flight, and each task's doFinally
 * calls nextSave to run the next. The other requests run independently and report through their
 * own view callbacks.
 */
package com.talrivel.xuedu.exam.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.exam.contract.ExamBeginContract;
import com.talrivel.xuedu.exam.model.ExamBeginModel;

import java.util.LinkedList;
import java.util.Queue;

public class ExamBeginPresenter extends BasePresenter<ExamBeginContract.View> {

    private final ExamBeginModel examBeginModel = new ExamBeginModel();
    private final Queue<Runnable> saves = new LinkedList<>();//答案和交卷按先后逐个保存，后发的不会先到
    /**
     * True from when a queued task starts until nextSave finds the queue empty or the view gone.
     */
    private boolean saving;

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
        // doFinally calls nextSave whether the save succeeds, fails or is disposed, so one failed
        // answer does not hold back the answers after it.
        save(() -> request(examBeginModel.saveQuestionRecord(getToken(), userAnswer, String.valueOf(questionId), mode, examRecordId, doTime, "")
                .doFinally(this::nextSave), result -> {
            if (result.isSuccess()) {
                mView.showAnswerSaved(questionId, result);
            } else {
                mView.showDataError(result.getMessage());
            }
        }));
    }

    private void save(Runnable request) {
        saves.add(request);
        if (!saving) {
            nextSave();
        }
    }

    /**
     * With queued A and B, A runs while B waits; A's doFinally lands here and runs B, and after B
     * the empty queue sets saving to false. With no view nothing is polled and saving turns false,
     * leaving queued tasks until a save call finds a view.
     */
    private void nextSave() {
        Runnable next = mView == null ? null : saves.poll();
        saving = next != null;
        if (next != null) {
            next.run();
        }
    }

    /** 保存用时和进度（doBackUp 为当前题号），isSubmit 时交卷 */
    public void saveExamRecord(String examRecordId, boolean isSubmit, String doBackUp, String doTime, String advanceSubmit) {
        // isSubmit becomes "1" or "0" for the server, and the submission is queued behind any
        // pending answer saves, so those answers are sent before it.
        save(() -> request(examBeginModel.saveExamRecord(getToken(), examRecordId, isSubmit ? "1" : "0", doBackUp, doTime, advanceSubmit, "")
                .doFinally(this::nextSave), result -> {
            if (result.isSuccess()) {
                mView.showExamSaved(isSubmit);
            } else {
                mView.showDataError(result.getMessage());
            }
        }));
    }
}
