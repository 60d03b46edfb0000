/*
 * View for a live course's catalog; base callbacks only, typed to the catalog entity.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.LiveCourseDetailCatalogEntity;

/**
 * 直播课目录
 */
public interface LiveDetailNewCatalogFrgContract {

    interface View extends BaseView<LiveCourseDetailCatalogEntity> {
    }
}
