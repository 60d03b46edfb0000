/*
 * Adapts the exam statistics response for display: the constructor keeps the inner
 * MyExamCountEntity.EntityBean, and each getter of the nested EntityBean parses one of its string
 * fields into a number on every call. A malformed or null value therefore throws only when that
 * getter is read.
 */
package com.talrivel.xuedu.exam.entity;

/**
 * 旧考试首页的统计：由 ExamMainModel 返回的 MyExamCountEntity 换成数值
 */
public class ExamMainEntity {

    private final EntityBean entity;

    public ExamMainEntity(MyExamCountEntity count) {
        this.entity = new EntityBean(count.getEntity());
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private final MyExamCountEntity.EntityBean count;

        EntityBean(MyExamCountEntity.EntityBean count) {
            this.count = count;
        }

        public int getTotalCount() {
            return Integer.parseInt(count.getTotalCount());
        }

        /**
         * The accuracy comes from averagePrecision unchanged: a string such as "0.85" becomes
         * 0.85, with no scaling applied.
         */
        public double getAccuracy() {
            return Double.parseDouble(count.getAveragePrecision());
        }

        public int getExamCount() {
            return Integer.parseInt(count.getExamCount());
        }

        public double getAvgScore() {
            return Double.parseDouble(count.getAverageScore());
        }

        public int getRank() {
            return Integer.parseInt(count.getRank());
        }

        public String getCustom() {
            return count.getCustom();
        }
    }
}
