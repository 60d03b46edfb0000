/*
 * View for the exam home page: the major list comes through onMajorTvSuccess and the user's exam
 * counts through onExamDataSuccess.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.ExamMajorTvEntity;
import com.talrivel.xuedu.exam.entity.MyExamCountEntity;

public interface ExamMainNewContract {

    interface View extends BaseView<ExamMajorTvEntity> {

        void onMajorTvSuccess(ExamMajorTvEntity result);

        void onExamDataSuccess(MyExamCountEntity result);
    }
}
