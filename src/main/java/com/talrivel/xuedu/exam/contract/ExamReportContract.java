/*
 * View of the exam report: it receives self-evaluation data, the exam's questions through
 * setExamQuestion and a created exam through showExam.
 */
package com.talrivel.xuedu.exam.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.ExamQuestionEntity;
import com.talrivel.xuedu.exam.entity.SelfEvaluationEntity;

public interface ExamReportContract {

    interface View extends BaseView<SelfEvaluationEntity> {

        void setExamQuestion(ExamQuestionEntity examQuestionEntity);

        void showExam(CreateCustomExamEntity createCustomExamEntity);
    }
}
