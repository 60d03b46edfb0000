/*
 * Exam-site practice calls, each returning an Observable subscribed on IO and observed on the main
 * thread.
 */
package com.talrivel.xuedu.exam.model;

import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.ExamSitesEntity;
import com.talrivel.xuedu.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamPracticeModel {

    /**
     * Forwards to the API's getTestSite method, whose name differs from this one.
     */
    public Observable<ExamSitesEntity> getExamSites(String custom, String userToken, String courseId, String type) {
        return RetrofitUtil.getDemoApi().getTestSite(custom,userToken,courseId,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Starts a practice exam for siteId with the three question counts.
     */
    public Observable<CreateCustomExamEntity> startPointExam(String userToken, String courseId, String trueCount, String choiceCount, String fillCount, String siteId) {
        return RetrofitUtil.getDemoApi().startPointExam(userToken, courseId, trueCount, choiceCount, fillCount,siteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
