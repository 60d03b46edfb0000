/*
 * Sets up process-wide state at start: it keeps the application context for static access,
 * initialises Fresco and loads the saved login token into a static field.
 */
package com.talrivel.xuedu.app;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pelrovo.agent.android.ruem.app.Application;

import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

/**
 * 应用入口：保存全局 Context，恢复登录 token，初始化图片库 Fresco
 */
public class DemoApplication extends Application {

    private static Context appContext;
    public static String userLoginToken;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Fresco must be initialised before any SimpleDraweeView is inflated, and the adapters'
        // image rows depend on it.
        Fresco.initialize(this);
        userLoginToken = PreferencesUtils.getString(this, Constant.USER_LOGIN_TOKEN);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
