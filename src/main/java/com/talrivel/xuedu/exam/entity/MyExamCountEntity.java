/*
 * Holds the raw statistics response; every value in EntityBean is a String, the counts included,
 * and ExamMainEntity turns them into numbers, so code reading these getters directly gets unparsed
 * text.
 */
package com.talrivel.xuedu.exam.entity;

/**
 * 我的考试统计：做题总数、考试次数、平均分、正确率、排名、最近选择的科目
 */
public class MyExamCountEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        /**
         * The subject ids arrive as one String, not a list; nothing here splits them.
         */
        private String lastSelectSubjectIds;
        private String totalCount;
        private String examCount;
        private String averageScore;
        private String averagePrecision;
        private String rank;
        /**
         * ExamFreeNextPresenter passes custom unchanged as the custom argument of its
         * question-type query, as the user's saved paper settings.
         */
        private String custom;

        public String getLastSelectSubjectIds() {
            return lastSelectSubjectIds;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public String getExamCount() {
            return examCount;
        }

        public String getAverageScore() {
            return averageScore;
        }

        public String getAveragePrecision() {
            return averagePrecision;
        }

        public String getRank() {
            return rank;
        }

        public String getCustom() {
            return custom;
        }
    }
}
