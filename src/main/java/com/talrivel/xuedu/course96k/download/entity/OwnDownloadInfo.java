package com.talrivel.xuedu.course96k.download.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地保存的一个下载：课程的一节视频/音频；downloadId 为 SDK 的 "code.channel.speed"，url 为播放码
 * status 同 SDK 的 DownloadInfo，另 8 = 退出应用时正在下载，下次启动继续
 */
@Entity
public class OwnDownloadInfo {
    @Id
    private Long id;
    private String downloadId;
    private String url;
    private boolean isVideo;
    private int status;
    private String courseId;
    private String courseName;
    private String chapterName;
    private String catalogId;
    private String catalogName;
    private int parentIndex;
    private long size;
    private long downloadSize;
    private boolean checked;

    @Generated(hash = 1606339711)
    public OwnDownloadInfo(Long id, String downloadId, String url, boolean isVideo, int status, String courseId,
                           String courseName, String chapterName, String catalogId, String catalogName, int parentIndex,
                           long size, long downloadSize, boolean checked) {
        this.id = id;
        this.downloadId = downloadId;
        this.url = url;
        this.isVideo = isVideo;
        this.status = status;
        this.courseId = courseId;
        this.courseName = courseName;
        this.chapterName = chapterName;
        this.catalogId = catalogId;
        this.catalogName = catalogName;
        this.parentIndex = parentIndex;
        this.size = size;
        this.downloadSize = downloadSize;
        this.checked = checked;
    }

    @Generated(hash = 1203366329)
    public OwnDownloadInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDownloadId() {
        return this.downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getIsVideo() {
        return this.isVideo;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCourseId() {
        return this.courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCatalogId() {
        return this.catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return this.catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getParentIndex() {
        return this.parentIndex;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDownloadSize() {
        return this.downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public boolean getChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
