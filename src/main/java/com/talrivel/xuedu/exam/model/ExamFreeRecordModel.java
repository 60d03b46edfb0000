/*
 * Three calls for free-paper records and subjects. Each forwards its strings in order to the demo
 * API and returns an Observable subscribed on IO and observed on the main thread.
 */
package com.talrivel.xuedu.exam.model;

import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.ExamSelectSubject;
import com.talrivel.xuedu.exam.entity.GroupExamRecordEntity;
import com.talrivel.xuedu.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamFreeRecordModel {

    /**
     * Emits a GroupExamRecordEntity; it takes username rather than a token.
     */
    public Observable<GroupExamRecordEntity> getGroupExamRecord(String username, String custom, String sign, String packageid) {
        return RetrofitUtil.getDemoApi().getGroupExamRecord(username, custom, sign, packageid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Subjects are requested under subjectParentId, siteId and type, along with the token.
     */
    public Observable<ExamSelectSubject> getExamSubject(String userToken, String subjectParentId, String siteId, String type) {
        return RetrofitUtil.getDemoApi().getExamSubject(userToken, subjectParentId, siteId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same endpoint and arguments as ExamFreeNextModel.startExamFreeCustom.
     */
    public Observable<CreateCustomExamEntity> startExamFreeCustom(String userToken, String courseId, String trueCount, String choiceCount, String fillCount) {
        return RetrofitUtil.getDemoApi().startExamFreeCustom(userToken, courseId, trueCount, choiceCount, fillCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
