/*
 * Wraps either a header title or one download task, and the constructor called decides which. The
 * header constructor passes no task.
 */
package com.talrivel.xuedu.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 下载中列表的一项：课程名标题，或一个下载任务
 */
public class DownloadingSection extends SectionEntity<DownloadingNewEntity> {

    public DownloadingSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public DownloadingSection(DownloadingNewEntity entity) {
        super(entity);
    }
}
