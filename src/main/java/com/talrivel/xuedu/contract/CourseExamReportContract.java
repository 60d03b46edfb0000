/*
 * View for the course exam report, receiving SelfEvaluationEntity plus a setExamReport callback.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.exam.entity.SelfEvaluationEntity;

public interface CourseExamReportContract {

    interface View extends BaseView<SelfEvaluationEntity> {

        void setExamReport();
    }
}
