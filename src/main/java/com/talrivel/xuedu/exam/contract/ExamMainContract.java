/*
 * View of the exam home screen, which receives only ExamMainEntity data.
 */
package com.talrivel.xuedu.exam.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.exam.entity.ExamMainEntity;

public interface ExamMainContract {

    interface View extends BaseView<ExamMainEntity> {
    }
}
