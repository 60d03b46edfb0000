/*
 * View for the live course list: pages through showDataSuccess, the category tree through
 * showVocationData.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.LiveCourseListEntity;
import com.talrivel.xuedu.entity.VocationNewEntity;

/**
 * 直播课列表：按分类、排序分页
 */
public interface LiveListNewActContract {

    interface View extends BaseView<LiveCourseListEntity> {

        void showVocationData(VocationNewEntity entity);
    }
}
