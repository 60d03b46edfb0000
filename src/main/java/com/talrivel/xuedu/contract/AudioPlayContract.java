/*
 * View for audio playback: course detail arrives through showDataSuccess, a play code through
 * onPlayCode.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.CourseDetailEntity;

/**
 * 课程音频在线播放
 */
public interface AudioPlayContract {

    interface View extends BaseView<CourseDetailEntity.DetailEntity> {

        void onPlayCode(String code);
    }
}
