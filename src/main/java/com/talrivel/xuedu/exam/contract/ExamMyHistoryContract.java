/*
 * View of the exam history: it receives history data, a record's questions through setExamQuestion
 * and a created exam through showExam.
 */
package com.talrivel.xuedu.exam.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.ExamMyHistoryEntity;
import com.talrivel.xuedu.exam.entity.ExamQuestionEntity;

public interface ExamMyHistoryContract {

    interface View extends BaseView<ExamMyHistoryEntity> {

        void setExamQuestion(ExamQuestionEntity entity);

        void showExam(CreateCustomExamEntity entity);
    }
}
