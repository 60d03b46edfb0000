/*
 * Declares only empty nested types, three levels deep, with no fields, getters or logic.
 */
package com.talrivel.xuedu.exam.entity;

/**
 * 试卷内容：按题型分组的试题
 */
public class QuestionContentEntity {

    public static class EntityBean {

        public static class ExamPaperQuestionTypeListBean {

            public static class ExamPaperQuestionListBean {
            }
        }
    }
}
