/*
 * Defines the view callbacks of the exam-taking screen: question data, question details,
 * per-question answer saves, the answer card and the saving of the whole exam.
 */
package com.talrivel.xuedu.exam.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.exam.entity.ExamCardEntity2;
import com.talrivel.xuedu.exam.entity.ExamQuestionEntity;
import com.talrivel.xuedu.exam.entity.ExamQusDetailsEntity;

public interface ExamBeginContract {

    interface View extends BaseView<ExamQuestionEntity> {

        void showExamDetails(ExamQusDetailsEntity entity);

        /**
         * questionId tells the view which question this save result belongs to.
         */
        void showAnswerSaved(int questionId, PublicEntity entity);

        void showExamCard(ExamCardEntity2 entity);

        void showExamSaved(boolean isSubmit);
    }
}
