/*
 * Two calls for the next step of free paper building, each returning an Observable that runs on
 * the IO scheduler and emits on the main thread.
 */
package com.talrivel.xuedu.exam.model;

import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.QuestionType;
import com.talrivel.xuedu.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamFreeNextModel {

    /**
     * Sends the three question counts plus custom and emits the resulting QuestionType.
     */
    public Observable<QuestionType> getExamQuestionType(String trueCount, String choiceCount, String fillCount, String custom) {
        return RetrofitUtil.getDemoApi().getExamQuestionType(trueCount, choiceCount, fillCount, custom)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Creates the free custom exam from courseId and the same three counts, emitting a
     * CreateCustomExamEntity.
     */
    public Observable<CreateCustomExamEntity> startExamFreeCustom(String userToken, String courseId, String trueCount, String choiceCount, String fillCount) {
        return RetrofitUtil.getDemoApi().startExamFreeCustom(userToken, courseId, trueCount, choiceCount, fillCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
