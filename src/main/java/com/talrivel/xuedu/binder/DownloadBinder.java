/*
 * Lazily holds one shared binder that owns one download service; the context argument is not used.
 */
package com.talrivel.xuedu.binder;

import android.content.Context;

import com.talrivel.xuedu.service.ImplDownloadService;

/**
 * 持有下载服务：应用内各页面通过它控制下载
 */
public class DownloadBinder {
    private static DownloadBinder instance;
    private final ImplDownloadService downloadService;

    private DownloadBinder() {
        downloadService = new ImplDownloadService();
    }

    public static synchronized DownloadBinder getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadBinder();
        }
        return instance;
    }

    public ImplDownloadService getDownloadService() {
        return downloadService;
    }

    /**
     * Stops the service and drops the shared instance, so the next getInstance builds a fresh
     * binder and a fresh service.
     */
    public void stopService() {
        downloadService.callStop();
        instance = null;
    }
}
