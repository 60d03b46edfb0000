/*
 * Base for presenters: it holds a view and a context, runs each request's observable on an io
 * thread with results on the main thread, and keeps each request's subscription in one
 * CompositeDisposable. attachView must come first so errors can reach the view, and detachView
 * disposes pending work and drops the view.
 */
package com.talrivel.xuedu.base;

import android.content.Context;

import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter 基类：持有页面（View）和上下文，网络请求在 io 线程执行、主线程回调
 */
public class BasePresenter<V> {

    protected Context mContext;
    protected V mView;
    /**
     * Emptied with clear, not dispose, so requests still work after a later attachView.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter() {
    }

    public BasePresenter(Context context) {
        this.mContext = context;
    }

    public void attachView(V view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    public void detachView() {
        disposables.clear();
        mView = null;
    }

    protected int getUserId() {
        return PreferencesUtils.getInt(mContext, Constant.USERIDKEY);
    }

    /** 当前登录用户的 token（登录时保存的 sessionId） */
    protected String getToken() {
        String token = PreferencesUtils.getString(mContext, Constant.USER_LOGIN_TOKEN);
        // A null from preferences becomes an empty string.
        return token == null ? "" : token;
    }

    /** 请求在 io 线程执行，结果在主线程交给 onNext；失败时交给页面的 showDataError */
    protected <E> void request(Observable<E> observable, Consumer<E> onNext) {
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, throwable -> {
                    // After detachView mView is null, so this check also skips errors that arrive
                    // with no view attached.
                    if (mView instanceof BaseView) {
                        ((BaseView) mView).showDataError(throwable.getMessage());
                    }
                }));
    }
}
