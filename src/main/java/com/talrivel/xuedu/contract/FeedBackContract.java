/*
 * View for course and app feedback, using only the base callbacks.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.PublicEntity;

/**
 * 课程章节评价、意见反馈
 */
public interface FeedBackContract {

    interface View extends BaseView<PublicEntity> {
    }
}
