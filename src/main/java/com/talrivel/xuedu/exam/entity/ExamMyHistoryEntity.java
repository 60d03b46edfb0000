/*
 * Holds the user's exam-record list as parsed from the response: a success flag, a message and one
 * ListBean per record. Each record carries its id, the exam it belongs to, whether it was
 * submitted, the score, accuracy, question count and two times; nothing here computes or checks
 * values.
 */
package com.talrivel.xuedu.exam.entity;

import java.util.List;

/**
 * 我的做题记录
 */
public class ExamMyHistoryEntity {

    private boolean success;
    private String message;
    private List<ListBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ListBean> getEntity() {
        return entity;
    }

    public static class ListBean {
        /**
         * id is the record's own id, distinct from examId of the exam it belongs to; the history
         * presenter's restart and paging calls take a record id.
         */
        private int id;
        private int examId;
        private String name;
        private int type;
        private boolean submitted;
        private double userScore;
        private double accuracy;
        private int questionCount;
        /**
         * doTime is a long while addTime is a String, so the two times arrive in different forms
         * and can't be compared directly.
         */
        private long doTime;
        private String addTime;

        public int getId() {
            return id;
        }

        public int getExamId() {
            return examId;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public boolean isSubmitted() {
            return submitted;
        }

        public double getUserScore() {
            return userScore;
        }

        public double getAccuracy() {
            return accuracy;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public long getDoTime() {
            return doTime;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
