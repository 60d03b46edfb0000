/*
 * Implemented by ExamRealTopicTestActivity: it receives paged paper lists as data, plus subjects
 * and exam points for its dialogs and the created exam to open.
 */
package com.talrivel.xuedu.exam.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.ExamListEntity;
import com.talrivel.xuedu.exam.entity.ExamSelectSubject;
import com.talrivel.xuedu.exam.entity.ExamSitesEntity;

public interface ExamRealTopicContract {

    interface View extends BaseView<ExamListEntity> {

        void showSubjects(ExamSelectSubject entity);

        void showSites(ExamSitesEntity entity);

        void showExam(CreateCustomExamEntity entity);
    }
}
