/*
 * Starts a wrong-question exam: startErrorExam forwards custom, the token, courseId and the three
 * question counts, and returns an Observable that makes the request on the IO scheduler and emits
 * a CreateCustomExamEntity on the main thread.
 */
package com.talrivel.xuedu.exam.model;

import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamErrorTestModel {

    public Observable<CreateCustomExamEntity> startErrorExam(String custom, String userToken, String courseId, String trueCount, String choiceCount, String fillCount) {
        return RetrofitUtil.getDemoApi().startErrorExam(custom, userToken, courseId, trueCount, choiceCount, fillCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
