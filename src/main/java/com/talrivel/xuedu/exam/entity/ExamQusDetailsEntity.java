/*
 * Holds the reply to starting an exam: a success flag, a message and one EntityBean with the new
 * record id plus exam id, name, type, mode, question count, total score, time limit and score
 * percent, all plain fields with no logic.
 */
package com.talrivel.xuedu.exam.entity;

/**
 * 开始的考试：新建的考试记录（examRecordId）、试卷、题数、总分、限时（分钟），课程练习带设定得分率
 */
public class ExamQusDetailsEntity {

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
         * The question, card and save calls of ExamBeginPresenter each take a record id as a
         * string, so this int is converted before those calls.
         */
        private int examRecordId;
        private int examId;
        private String examName;
        private int type;
        private String modeType;
        private int questionCount;
        private double score;
        private int examTime;
        /**
         * scorePercent is a String, not a number, so a caller must parse it before comparing it
         * with a score.
         */
        private String scorePercent;

        public int getExamRecordId() {
            return examRecordId;
        }

        public int getExamId() {
            return examId;
        }

        public String getExamName() {
            return examName;
        }

        public int getType() {
            return type;
        }

        public String getModeType() {
            return modeType;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public double getScore() {
            return score;
        }

        public int getExamTime() {
            return examTime;
        }

        public String getScorePercent() {
            return scorePercent;
        }
    }
}
