/*
 * Holds the knowledge points of a subject as a success flag, a message and a list of EntityBean,
 * each giving its id, name, owning subject id and three plain counts.
 */
package com.talrivel.xuedu.exam.entity;

import java.util.List;

/**
 * 科目下的考点（知识点）：题数、我做过的题数和答对的题数
 */
public class ExamSitesEntity {

    private boolean success;
    private String message;
    private List<EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {
        private int id;
        private String name;
        private int subjectId;
        /**
         * The three counts are stored as given and no ratio is derived here, so a caller dividing
         * rightCount by doneCount must allow doneCount of 0.
         */
        private int questionCount;
        private int doneCount;
        private int rightCount;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public int getDoneCount() {
            return doneCount;
        }

        public int getRightCount() {
            return rightCount;
        }
    }
}
