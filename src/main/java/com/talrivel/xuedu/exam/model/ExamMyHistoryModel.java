/*
 * Calls behind the exam history screen: listing past exams, reading a report, restarting an exam
 * and loading questions. Each method forwards its strings in the given order to the demo API and
 * returns an Observable that makes the request on IO and emits on the main thread.
 */
package com.talrivel.xuedu.exam.model;

import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.ExamMyHistoryEntity;
import com.talrivel.xuedu.exam.entity.ExamQuestionEntity;
import com.talrivel.xuedu.exam.entity.SelfEvaluationEntity;
import com.talrivel.xuedu.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamMyHistoryModel {

    /**
     * Takes seven filters, including status, time and keyWord. The order here must match the API
     * method's parameters, since all are strings and a swap would still compile.
     */
    public Observable<ExamMyHistoryEntity> getExamHistory(String courseId,String status , String type, String userId, String time, String userToken, String keyWord) {
        return RetrofitUtil.getDemoApi().getExamHistory(courseId,status ,type ,userId ,time ,userToken ,keyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits a SelfEvaluationEntity for the report chosen by arg, type, courseId and productId.
     */
    public Observable<SelfEvaluationEntity> getExamReport(String userToken,String arg, String type, String courseId, String productId) {
        return RetrofitUtil.getDemoApi().getExamReport(userToken,arg,type, courseId, productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Restarts an exam from printId and returns a CreateCustomExamEntity, as the other start calls
     * do.
     */
    public Observable<CreateCustomExamEntity> startAgainExam(String userId, String quType, String fill, String printId, String type) {
        return RetrofitUtil.getDemoApi().startAgainExam(userId,quType,fill,printId,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //考试做题
    public Observable<ExamQuestionEntity> getExamQuestion(String userToken, String examRecordId, String modeType, String questionId, String customSetting, String collectErrStatus, String courseId) {
        // Makes the same call with the same arguments as ExamBeginModel.getExamQuestion.
        return RetrofitUtil.getDemoApi().getExamQuestion(userToken, examRecordId, modeType, questionId, customSetting, collectErrStatus, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
