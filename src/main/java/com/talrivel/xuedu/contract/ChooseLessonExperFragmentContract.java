/*
 * View for the teacher list, using only the base callbacks with ExperListEntity.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.ExperListEntity;

/**
 * 名师列表
 */
public interface ChooseLessonExperFragmentContract {

    interface View extends BaseView<ExperListEntity> {
    }
}
