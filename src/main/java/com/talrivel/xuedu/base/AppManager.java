/*
 * Tracks open activities in a static stack so that any page can find the top one, finish pages by
 * instance or by class, or close them all. BaseActivity pushes each activity in onCreate and
 * removes it in onDestroy, so the stack holds the activities created through it that are not yet
 * destroyed.
 */
package com.talrivel.xuedu.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理：打开的页面入栈，可按类关闭或退出整个应用
 */
public class AppManager {

    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * Creates the single instance lazily on the first call; the stack is static, so every caller
     * shares it either way.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishActivity(Class<?> cls) {
        // This iterates over a copy because finishActivity removes entries from the stack, and
        // removing while iterating the stack itself would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 退出应用
     *
     * @param isBackground 是否保留进程在后台
     */
    public void AppExit(Context context, boolean isBackground) {
        // Every tracked page is finished first, then the system is asked to kill this package's
        // background processes.
        finishAllActivity();
        ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityMgr != null) {
            activityMgr.killBackgroundProcesses(context.getPackageName());
        }
    }
}
