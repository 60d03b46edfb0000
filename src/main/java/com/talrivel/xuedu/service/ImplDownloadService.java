/*
 * Connects the SDK's DownloadManager to the local greenDAO table of OwnDownloadInfo rows. UI calls
 * start, pause, resume, delete or mark downloads. The SDK reports back through
 * onDownloadStatusChanged, which copies status and sizes into the matching row. Rows are keyed by
 * a downloadId of the form code.channel.SPEED, so every SDK call must use the same channel and
 * SPEED. Changes are posted as sticky DownloadMessage events, so a page that subscribes later
 * still receives the latest one.
 */
package com.talrivel.xuedu.service;

import com.calvelia.sdk.DownloadInfo;
import com.calvelia.sdk.DownloadManager;
import com.talrivel.xuedu.course96k.Message.Cons;
import com.talrivel.xuedu.course96k.Message.DownloadMessage;
import com.talrivel.xuedu.course96k.download.entity.OwnDownloadInfo;
import com.talrivel.xuedu.course96k.download.greendao.GreenDaoManager;
import com.talrivel.xuedu.course96k.download.greendao.OwnDownloadInfoDao;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载服务：通过 SDK 的 DownloadManager 下载课程的视频/音频，状态保存在本地下载数据库，
 * 变化以粘性 DownloadMessage 通知页面
 */
public class ImplDownloadService implements DownloadManager.OnDownloadStatusChangedListener {
    /**
     * Third argument of every DownloadManager call and the last part of every downloadId. Changing
     * it leaves rows stored under the old id unmatched.
     */
    static final int SPEED = 10;

    public ImplDownloadService() {
        DownloadManager.setOnDownloadStatusChangedListener(this);
    }

    /**
     * Each call fetches the DAO through GreenDaoManager's getNewSession, so no session is kept in
     * a field.
     */
    private static OwnDownloadInfoDao dao() {
        return GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
    }

    /**
     * Video maps to channel 1 and audio to 3. The same mapping builds downloadIds and addresses
     * SDK calls, which keeps the two in step.
     */
    public static int channel(boolean isVideo) {
        return isVideo ? 1 : 3;
    }

    /** 加入一节课的下载并开始；已在下载库中的则继续下载 */
    public void callAddDownload(String courseId, String courseName, String chapterName, String catalogId, String catalogName,
                                int parentIndex, String code, boolean isVideo) {
        // Example: code "abc" gives "abc.1.10" for a video and "abc.3.10" for audio.
        String downloadId = code + "." + channel(isVideo) + "." + SPEED;
        // Inserts only when no row has this downloadId, so adding the same lesson twice never
        // duplicates it. onDownloadStatusChanged relies on this, because unique() fails on more
        // than one match.
        if (dao().queryBuilder().where(OwnDownloadInfoDao.Properties.DownloadId.eq(downloadId)).count() == 0) {
            dao().insert(new OwnDownloadInfo(null, downloadId, code, isVideo, 0, courseId, courseName, chapterName,
                    catalogId, catalogName, parentIndex, 0, 0, false));
        }
        DownloadManager.start(code, channel(isVideo), SPEED);
        EventBus.getDefault().postSticky(new DownloadMessage(Cons.DOWNLOAD_CHANGE));
    }

    public void callPauseDownload(String downloadId, String url, boolean isVideo) {
        // No row is updated here. The row's status changes only when the SDK reports back through
        // onDownloadStatusChanged.
        DownloadManager.pause(url, channel(isVideo), SPEED);
    }

    public void callGoOnDownload(String downloadId, String url, boolean isVideo) {
        DownloadManager.start(url, channel(isVideo), SPEED);
    }

    /** 删除选中的未完成下载（文件与记录） */
    public void calldeleteDownloadInfo(ArrayList<String> urls) {
        // Rows in status 4, which onDownloadStatusChanged announces as finished, or in status 7
        // are left out, so neither their files nor their records are touched.
        List<OwnDownloadInfo> infos = dao().queryBuilder().where(OwnDownloadInfoDao.Properties.Url.in(urls),
                OwnDownloadInfoDao.Properties.Status.notIn(4, 7)).list();
        for (OwnDownloadInfo info : infos) {
            // SDK deletion runs for each row first, then all rows are removed in one transaction.
            DownloadManager.delete(info.getUrl(), channel(info.getIsVideo()), SPEED);
        }
        dao().deleteInTx(infos);
        EventBus.getDefault().postSticky(new DownloadMessage(Cons.DOWNLOAD_CHANGE));
    }

    /**
     * Uses the same status filter as calldeleteDownloadInfo, so the checked flag lands only on
     * rows that deletion would act on. No event is posted, so pages are not told about this
     * change.
     */
    public void callUpdateLocalDb(boolean checked, String url) {
        List<OwnDownloadInfo> infos = dao().queryBuilder().where(OwnDownloadInfoDao.Properties.Url.eq(url),
                OwnDownloadInfoDao.Properties.Status.notIn(4, 7)).list();
        for (OwnDownloadInfo info : infos) {
            info.setChecked(checked);
        }
        dao().updateInTx(infos);
    }

    /** 退出应用时：正在下载/等待的暂停并记为 8，下次启动时继续 */
    public void callSaveDownload() {
        List<OwnDownloadInfo> infos = dao().queryBuilder().where(OwnDownloadInfoDao.Properties.Status.in(1, 3)).list();
        for (OwnDownloadInfo info : infos) {
            // Rows are marked 8 and paused, then saved together in one transaction.
            // onDownloadStatusChanged keeps a stored 8 when a status-2 report arrives.
            info.setStatus(8);
            DownloadManager.pause(info.getUrl(), channel(info.getIsVideo()), SPEED);
        }
        dao().updateInTx(infos);
    }

    /**
     * Looks up the row by the SDK's id, comparing it with the downloadId stored by
     * callAddDownload.
     */
    @Override
    public void onDownloadStatusChanged(DownloadInfo downloadInfo) {
        OwnDownloadInfo info = dao().queryBuilder().where(OwnDownloadInfoDao.Properties.DownloadId.eq(downloadInfo.id)).unique();
        // With no local row the report is dropped. A stored 8 is also kept against a status-2
        // report, so the resume marker survives.
        if (info == null || (info.getStatus() == 8 && downloadInfo.getStatus() == 2)) {
            return;
        }
        info.setStatus(downloadInfo.getStatus());
        info.setSize(downloadInfo.size);
        info.setDownloadSize(downloadInfo.downloadSize);
        dao().update(info);
        // Status 4 is announced as DOWNLOAD_FINISH and every other status as DOWNLOAD_CHANGE.
        EventBus.getDefault().postSticky(new DownloadMessage(downloadInfo.getStatus() == 4 ? Cons.DOWNLOAD_FINISH : Cons.DOWNLOAD_CHANGE));
    }

    /**
     * Clears the SDK listener registered in the constructor. After this, status reports no longer
     * reach the database.
     */
    public void callStop() {
        DownloadManager.setOnDownloadStatusChangedListener(null);
    }
}
