/*
 * View for the course list: pages of courses through showDataSuccess, with separate callbacks for
 * the category tree, the class list and the result of joining a class.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.AddClassEntity;
import com.talrivel.xuedu.entity.ClassAllEntity;
import com.talrivel.xuedu.entity.CourseListEntity;
import com.talrivel.xuedu.entity.VocationNewEntity;

/**
 * 课程列表：按分类、排序、筛选分页
 */
public interface CourseListContract {

    interface View extends BaseView<CourseListEntity> {

        void showVocationData(VocationNewEntity entity);

        void showClassListData(ClassAllEntity entity);

        void onAddClassSuccess(AddClassEntity entity);
    }
}
