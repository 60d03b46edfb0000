/*
 * View for subject choice: all subjects arrive as VocationNewEntity, the user's current picks
 * through showUserSubject.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.UserSubjectEntity;
import com.talrivel.xuedu.entity.VocationNewEntity;

/**
 * 选择学习科目：全部科目、用户已选科目、保存选择（保存成功走 applyResult）
 */
public interface GuideChooseLessonContract {

    interface View extends BaseView<VocationNewEntity> {

        void showUserSubject(UserSubjectEntity entity);
    }
}
