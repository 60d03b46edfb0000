/*
 * View that receives the subject list as data and the result of setting a subject.
 */
package com.talrivel.xuedu.exam.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.exam.entity.ExamSelectSubject;

public interface ExamSitesContract {

    interface View extends BaseView<ExamSelectSubject> {

        void showSetSubjectSuccess(ExamSelectSubject entity);
    }
}
