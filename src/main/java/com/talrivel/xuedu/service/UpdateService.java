/*
 * Downloads an update APK on a background thread and reports progress in a notification.
 * onStartCommand checks the URL, builds the notification and hands the work to download. download
 * streams the response to a file in the external cache and updates the notification whenever the
 * whole percentage changes. On success it opens the system installer, and on any exception it
 * shows a failure text; in both cases the service stops itself. The notification manager and
 * builder are set in onStartCommand before the thread starts, and download reuses them.
 */
package com.talrivel.xuedu.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.talrivel.xuedu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包（Intent 参数 "downloadUrl"），通知栏显示下载进度，下载完成后打开安装界面
 */
public class UpdateService extends Service {

    /**
     * Every notify call uses this id, so progress, completion and failure replace one
     * notification.
     */
    private static final int NOTIFY_ID = 1001;
    private NotificationManager manager;
    private NotificationCompat.Builder builder;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may restart the service with a null intent. Either that or a missing URL
        // stops the service at once.
        String url = intent == null ? null : intent.getStringExtra("downloadUrl");
        if (url == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在下载新版本")
                .setProgress(100, 0, false);
        manager.notify(NOTIFY_ID, builder.build());
        // The file name is fixed, so each update overwrites the previous download.
        File apk = new File(getExternalCacheDir(), "xuedu.apk");
        // Network I/O must not run on the main thread, where onStartCommand is called.
        new Thread(() -> download(url, apk)).start();
        return START_NOT_STICKY;
    }

    private void download(String url, File apk) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength returns -1 when the server sends no length, and the percentage
            // below then stays 0.
            long total = connection.getContentLength();
            long done = 0;
            int lastPercent = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Example: 3,000,000 of 6,000,000 bytes gives 50. The product is computed as a
                    // long, so large files do not overflow.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Notifying only when the whole percentage changes limits updates to about a
                    // hundred, instead of one per 8 KB chunk.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        manager.notify(NOTIFY_ID, builder.setProgress(100, percent, false).build());
                    }
                }
            }
            // A progress of 0 out of 0 removes the bar.
            manager.notify(NOTIFY_ID, builder.setProgress(0, 0, false).setContentText("下载完成").build());
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a service context.
            Intent install = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        } catch (Exception e) {
            manager.notify(NOTIFY_ID, builder.setProgress(0, 0, false).setContentText("下载失败").build());
        }
        // Runs after either outcome, so the service does not outlive the download.
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
