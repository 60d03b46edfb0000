/*
 * Sends error-correction requests. Both methods return a Retrofit Observable that makes the call
 * on the IO scheduler and delivers results on the Android main thread; nothing is sent until
 * something subscribes.
 */
package com.talrivel.xuedu.exam.model;

import com.talrivel.xuedu.entity.ImgEntity;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class ErrorCorrectionModel {

    /**
     * Uploads all the given multipart parts in one request and emits the server's ImgEntity reply.
     */
    public Observable<ImgEntity> updateImg(List<MultipartBody.Part> parts) {
        return RetrofitUtil.getDemoApi().updateImg(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards its seven strings unchanged and in the same order to the API method of the same
     * name.
     */
    public Observable<PublicEntity> errorCurrection(String userToken, String examId, String correctionCon, String questionId, String recordId, String correctionType, String imgUrl) {
        return RetrofitUtil.getDemoApi().errorCurrection(userToken, examId, correctionCon, questionId, recordId, correctionType, imgUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
