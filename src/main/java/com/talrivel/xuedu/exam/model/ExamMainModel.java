/*
 * Fetches exam count data: getExamData passes its four strings through and returns an Observable
 * that runs on IO and emits a MyExamCountEntity on the main thread.
 */
package com.talrivel.xuedu.exam.model;

import com.talrivel.xuedu.exam.entity.MyExamCountEntity;
import com.talrivel.xuedu.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamMainModel {

    public Observable<MyExamCountEntity> getExamData(String iskey, String time, String type, String userId) {
        return RetrofitUtil.getDemoApi().getExamData(iskey, time, type, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
