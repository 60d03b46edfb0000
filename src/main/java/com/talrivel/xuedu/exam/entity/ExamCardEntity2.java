/*
 * Answer-card response: a success flag, a message and, for one exam record, one CardDataListBean
 * per card cell.
 */
package com.talrivel.xuedu.exam.entity;

import java.util.List;

/**
 * 考试答题卡：记录里每道题是否已答
 */
public class ExamCardEntity2 {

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
         * Identifies the exam record the card belongs to.
         */
        private int examRecordId;
        private List<CardDataListBean> cardDataList;

        public int getExamRecordId() {
            return examRecordId;
        }

        public List<CardDataListBean> getCardDataList() {
            return cardDataList;
        }

        /**
         * One card cell: its own id, a separate questionId, a type code, the done flag and the
         * user's answer as a String.
         */
        public static class CardDataListBean {
            private int id;
            private int questionId;
            private int type;
            private boolean done;
            private String userAnswer;

            public int getId() {
                return id;
            }

            public int getQuestionId() {
                return questionId;
            }

            public int getType() {
                return type;
            }

            public boolean isDone() {
                return done;
            }

            public String getUserAnswer() {
                return userAnswer;
            }
        }
    }
}
