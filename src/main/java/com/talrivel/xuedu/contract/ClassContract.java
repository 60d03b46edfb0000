/*
 * View for class detail; besides the base callbacks it receives the detail sections as one list of
 * PublicEntity.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.PublicEntity;

import java.util.List;

/**
 * 班级详情
 */
public interface ClassContract {

    interface View extends BaseView<PublicEntity> {

        /** 班级详情列表：班级课程、成员动态 */
        void showClassDetail(List<PublicEntity> list);
    }
}
