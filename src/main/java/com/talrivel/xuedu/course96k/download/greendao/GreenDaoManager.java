/*
 * Keeps one DaoMaster over the writable download-db database and hands out a new session from it
 * on each call.
 */
package com.talrivel.xuedu.course96k.download.greendao;

import android.content.Context;

import com.talrivel.xuedu.app.DemoApplication;

/**
 * 下载数据库（greenDAO）的入口
 */
public class GreenDaoManager {
    private static GreenDaoManager instance;
    private final Context context;
    private final DaoMaster daoMaster;

    private GreenDaoManager(Context context) {
        this.context = context;
        daoMaster = new DaoMaster(new DaoMaster.DevOpenHelper(context, "download-db").getWritableDb());
    }

    public static synchronized GreenDaoManager getInstance() {
        // Rebuilds the manager, opening the database again, when none exists or the stored context
        // is not the current application context.
        if (instance == null || instance.context != DemoApplication.getAppContext()) {
            instance = new GreenDaoManager(DemoApplication.getAppContext());
        }
        return instance;
    }

    public DaoSession getNewSession() {
        return daoMaster.newSession();
    }
}
