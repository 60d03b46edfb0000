package com.talrivel.xuedu.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talrivel.xuedu.base.BasePresenter;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import com.talrivel.xuedu.contract.BindingContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * QQ、微信账号的绑定与解绑（对外命名 QQ、WEIXIN）
 */
public class BindingPresenter extends BasePresenter<BindingContract.View> {

    public BindingPresenter(Context context) {
        super(context);
    }

    public void queryUserBundling() {
        request(RetrofitUtil.getDemoApi().queryUserBundling(getToken()), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /** 第三方平台（QQ.NAME、Wechat.NAME）授权，拿到账号后绑定 */
    public void bindingWith(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        Handler main = new Handler(Looper.getMainLooper());
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                main.post(() -> bindThird(platformName, String.valueOf(res.get("userId")), String.valueOf(res.get("nickname"))));
            }

            @Override
            public void onError(Platform p, int action, Throwable throwable) {
                main.post(() -> mView.showDataError(throwable.getMessage()));
            }

            @Override
            public void onCancel(Platform p, int action) {
            }
        });
        platform.showUser(null);
    }

    /** 绑定第三方平台授权得到的账号（platformName 为平台名：QQ 或 Wechat） */
    public void bindThird(String platformName, String openId, String nickname) {
        String type = "QQ".equals(platformName) ? "QQ" : "WEIXIN";
        request(RetrofitUtil.getDemoApi().bindThird(getToken(), type, openId, nickname), entity -> {
            if (entity.isSuccess()) {
                mView.onBindingSuccess(type, nickname);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void unBinding(String type, int id) {
        request(RetrofitUtil.getDemoApi().unBindThird(getToken(), type, String.valueOf(id)), entity -> {
            if (entity.isSuccess()) {
                mView.onUnBindingSuccess(entity, type);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
