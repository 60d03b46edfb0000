/*
 * Implemented by ExamPracticeActivity: it receives exam points as data and, through showExam, the
 * point exam to open.
 */
package com.talrivel.xuedu.exam.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.ExamSitesEntity;

public interface ExamPracticeContract {

    interface View extends BaseView<ExamSitesEntity> {

        void showExam(CreateCustomExamEntity entity);
    }
}
