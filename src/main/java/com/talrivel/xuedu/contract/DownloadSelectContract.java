/*
 * View for picking chapters to download; onDownloadAdded reports an added download by its catalog
 * name.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.CourseDetailEntity;

/**
 * 选择章节下载
 */
public interface DownloadSelectContract {

    interface View extends BaseView<CourseDetailEntity.DetailEntity> {

        void onDownloadAdded(String catalogName);
    }
}
