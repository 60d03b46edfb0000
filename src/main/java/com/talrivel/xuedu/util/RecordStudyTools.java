/*
 * Sends study records to the server without reporting back to the caller: page visits, local play
 * time and play-record flow. Each public method builds one DemoApi call with the stored user id
 * and hands it to submit. submit runs the call on an I/O thread and only logs the outcome.
 */
package com.talrivel.xuedu.util;

import android.util.Log;

import com.talrivel.xuedu.app.DemoApplication;
import com.talrivel.xuedu.entity.PublicEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 学习记录：页面访问、播放记录与学习时长提交到服务器
 */
public class RecordStudyTools {
    private static RecordStudyTools instance;

    /**
     * Lazily created singleton. synchronized stops two threads from each creating an instance.
     */
    public static synchronized RecordStudyTools getInstance() {
        if (instance == null) {
            instance = new RecordStudyTools();
        }
        return instance;
    }

    /**
     * Read on every call, so a later login is picked up. With no stored id,
     * PreferencesUtils.getInt gives -1, which is sent as "-1".
     */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(DemoApplication.getAppContext(), Constant.USERIDKEY));
    }

    /** 页面访问计数，type 为页面编号 */
    public void savePageCount(String type) {
        submit(RetrofitUtil.getDemoApi().savePageCount(userId(), type));
    }

    /** 本地/回放播放的时长，按播放码记到对应章节 */
    public void saveLocalPlayRecord(String courseId, String videoCode, String duration) {
        submit(RetrofitUtil.getDemoApi().saveLocalPlayRecord(userId(), courseId, videoCode, duration));
    }

    public void savePlayRecordFlow(String courseId, String catalogId, String duration, String type, String finish, String packageId) {
        submit(RetrofitUtil.getDemoApi().savePlayRecordFlow(userId(), courseId, catalogId, duration, type, finish, packageId));
    }

    private void submit(Observable<PublicEntity> observable) {
        // The network call runs on Schedulers.io and the result arrives on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) {
                        // A server-side failure still arrives here as an entity and is only
                        // logged, because isSuccess is not checked.
                        Log.i("RecordStudyTools", "记录提交: " + entity.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network or parse errors are logged and dropped, with no retry. Having
                        // this consumer keeps RxJava from sending the error to its global handler.
                        Log.e("RecordStudyTools", "记录提交失败: " + throwable.getMessage());
                    }
                });
    }
}
