/*
 * View for live interaction; setClassBindingCourse delivers the classes bound to the course as a
 * list.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.LiveInteractiveEntity;
import java.util.List;

/**
 * 直播互动：课程绑定的班级
 */
public interface LiveInteractiveContract {

    interface View extends BaseView<LiveInteractiveEntity> {

        void setClassBindingCourse(List<LiveInteractiveEntity.EntityBean> classes);
    }
}
