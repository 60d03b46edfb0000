/*
 * One unfinished download task used as a list row. The id, url, name, media kind, status and byte
 * counts are set once in the constructor and have no setters, so a new status means building a new
 * object. checked and showDel are row flags changed through setters, and both start false.
 */
package com.talrivel.xuedu.entity;

/**
 * 一个未完成的下载任务：状态 3 下载中，2/5/6/8 已暂停（可继续）
 */
public class DownloadingNewEntity {
    private String downloadId;
    private String url;
    private String name;
    private boolean video;
    private int status;
    /**
     * size and downloadSize are longs. A caller deriving a percentage gets, for example, 300 * 100
     * / 1200 = 25, and must check for size 0 first to avoid division by zero.
     */
    private long size;
    private long downloadSize;
    private boolean checked;
    private boolean showDel;

    public DownloadingNewEntity(String downloadId, String url, String name, boolean video, int status, long size, long downloadSize) {
        this.downloadId = downloadId;
        this.url = url;
        this.name = name;
        this.video = video;
        this.status = status;
        this.size = size;
        this.downloadSize = downloadSize;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public boolean isVideo() {
        return video;
    }

    public int getStatus() {
        return status;
    }

    public long getSize() {
        return size;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowDel() {
        return showDel;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }
}
