/*
 * View of the next step of free composition: it receives question types as data and the created
 * exam through showExam.
 */
package com.talrivel.xuedu.exam.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.QuestionType;

public interface ExamFreeNextContract {

    interface View extends BaseView<QuestionType> {

        void showExam(CreateCustomExamEntity data);
    }
}
