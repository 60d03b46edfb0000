/*
 * Calls for real exam papers: listing papers, creating a free order and starting an exam. Each
 * forwards its strings in order and returns an Observable that runs on IO and emits on the main
 * thread.
 */
package com.talrivel.xuedu.exam.model;

import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.ExamListEntity;
import com.talrivel.xuedu.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamRealTopicModel {

    /**
     * Paging is driven by page and size, both strings; the list is filtered by paper type,
     * typeIds, siteIds and targetTypeIds.
     */
    public Observable<ExamListEntity> getExamListData(String courseId, String testPaperType, String typeIds, String page, String siteIds, String size, String targetTypeIds, String userToken) {
        return RetrofitUtil.getDemoApi().getExamListData(courseId,testPaperType,typeIds,page, siteIds,size,targetTypeIds,userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Emits a PublicEntity; titleBarName is sent along with the product fields.
     */
    public Observable<PublicEntity> createFreeOrder(String userToken, String productId, String name, String classid, String majorId, String productType, String titleBarName) {
        return RetrofitUtil.getDemoApi().createFreeOrder(userToken,productId,name,classid,majorId,productType,titleBarName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Starts a real exam for examId with the three question counts, identified by userId instead
     * of a token.
     */
    public Observable<CreateCustomExamEntity> startTrueExam(String trueCount, String choiceCount, String fillCount, String userId, String examId) {
        return RetrofitUtil.getDemoApi().startTrueExam(trueCount, choiceCount, fillCount, userId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
