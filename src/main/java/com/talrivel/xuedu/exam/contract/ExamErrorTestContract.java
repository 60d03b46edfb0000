/*
 * View of the wrong-question test: it receives question content as data and a created exam through
 * showErrorExam.
 */
package com.talrivel.xuedu.exam.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.QuestionContentEntity;

public interface ExamErrorTestContract {

    interface View extends BaseView<QuestionContentEntity> {

        void showErrorExam(CreateCustomExamEntity createCustomExamEntity);
    }
}
