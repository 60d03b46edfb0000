/*
 * Wraps the exam-session API calls: starting an exam or course practice, fetching questions and
 * the answer card, and saving per-question and whole-exam records. Each method only forwards its
 * string arguments in order to RetrofitUtil.getDemoApi(). It returns the Observable with the
 * network work on the IO scheduler and emissions on the main thread, so subscribers can update
 * views directly. Nothing is cached, and each subscription sends a new request.
 */
package com.talrivel.xuedu.exam.model;

import com.talrivel.xuedu.entity.ExamForCourseEntity;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.exam.entity.ExamCardEntity2;
import com.talrivel.xuedu.exam.entity.ExamQuestionEntity;
import com.talrivel.xuedu.exam.entity.ExamQusDetailsEntity;
import com.talrivel.xuedu.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamBeginModel {

    /**
     * Emits an ExamQusDetailsEntity for the exam given by courseId and examId, with modeType and
     * customSetting passed through.
     */
    public Observable<ExamQusDetailsEntity> startExam(String userToken, String courseId, String examId, String modeType, String customSetting) {
        return RetrofitUtil.getDemoApi().startExam(userToken, courseId, examId, modeType, customSetting)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches an ExamQuestionEntity for examRecordId; the other six strings are passed through
     * unchanged.
     */
    public Observable<ExamQuestionEntity> getExamQuestion(String userToken, String examRecordId, String modeType, String questionId, String customSetting, String collectErrStatus, String courseId) {
        return RetrofitUtil.getDemoApi().getExamQuestion(userToken, examRecordId, modeType, questionId, customSetting, collectErrStatus, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //考试答题卡
    public Observable<ExamCardEntity2> getExamCard(String userToken, String username, String examId, String courseId, String examRecordId) {
        // Unlike the other calls here, this one also sends username, along with examId, courseId
        // and examRecordId.
        return RetrofitUtil.getDemoApi().getExamCard(userToken, username, examId, courseId, examRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Saves one answer: userAnswer for questionId under examRecordId, with mode and doTime sent as
     * given.
     */
    public Observable<PublicEntity> saveQuestionRecord(String userToken, String userAnswer, String questionId, String mode, String examRecordId, String doTime, String courseId) {
        return RetrofitUtil.getDemoApi().saveQuestionRecord(userToken, userAnswer, questionId, mode, examRecordId, doTime, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 课程练习
    public Observable<ExamQusDetailsEntity> getNewCourseExam(String userToken, String courseId, String node, String trueCount, String choiceCount, String fillCount) {
        // Same return type as startExam, but the exam is built from node and the three question
        // counts instead of an examId.
        return RetrofitUtil.getDemoApi().getNewCourseExam(userToken, courseId, node, trueCount, choiceCount, fillCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isSubmit, doBackUp and advanceSubmit travel as strings; the server, not this class, reads
     * their meaning.
     */
    public Observable<PublicEntity> saveExamRecord(String userToken, String examRecordId, String isSubmit, String doBackUp, String doTime, String advanceSubmit, String courseId) {
        return RetrofitUtil.getDemoApi().saveExamRecord(userToken, examRecordId, isSubmit, doBackUp, doTime, advanceSubmit, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns an ExamForCourseEntity; it sends the same node and counts as getNewCourseExam, plus
     * exerciseSettingId and examName.
     */
    public Observable<ExamForCourseEntity> saveCourseExam(String userToken, String exerciseSettingId, String node, String examName, String trueCount, String choiceCount, String fillCount) {
        return RetrofitUtil.getDemoApi().saveCourseExam(userToken, exerciseSettingId, node, examName, trueCount, choiceCount, fillCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
