/*
 * Models the report after an exam: EntityBean pairs an ExamRecordBean holding the result summary
 * with a CardDataBean holding one entry per question. Each card entry gives the question id, its
 * full score and the user's score, so a caller can mark a question by comparing the two. The
 * record carries the total and user scores, accuracy, right count, exam time and a map of
 * knowledge points. All classes are plain holders with getters only.
 */
package com.talrivel.xuedu.exam.entity;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 做题报告：考试记录（得分、正确率、用时、知识点）和答题卡
 */
public class SelfEvaluationEntity {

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
        private ExamRecordBean examRecord;
        private CardDataBean cardData;

        public ExamRecordBean getExamRecord() {
            return examRecord;
        }

        public CardDataBean getCardData() {
            return cardData;
        }

        public static class ExamRecordBean {
            private int id;
            private String name;
            /**
             * accuracy arrives ready-made; nothing here derives it from rightNum or the card
             * entries.
             */
            private double accuracy;
            private double userScore;
            private double score;
            /**
             * examTime is a long, and no unit is given for it here.
             */
            private long examTime;
            private int rightNum;
            /**
             * Declared as LinkedHashMap rather than Map so iterating the points follows insertion
             * order, keeping them in the order they were filled.
             */
            private LinkedHashMap<String, String> allPointMap;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public double getAccuracy() {
                return accuracy;
            }

            public double getUserScore() {
                return userScore;
            }

            public double getScore() {
                return score;
            }

            public long getExamTime() {
                return examTime;
            }

            public int getRightNum() {
                return rightNum;
            }

            public LinkedHashMap<String, String> getAllPointMap() {
                return allPointMap;
            }
        }

        public static class CardDataBean {
            private List<CardDataListBean> cardDataList;

            public List<CardDataListBean> getCardDataList() {
                return cardDataList;
            }

            public static class CardDataListBean {
                private int questionId;
                private double questionScore;
                /**
                 * Compared with questionScore it shows how a question went: 2.0 of 2.0 is full
                 * marks, 0 of 2.0 none, and 1.0 of 2.0 a partial score.
                 */
                private double userScore;

                public int getQuestionId() {
                    return questionId;
                }

                public double getQuestionScore() {
                    return questionScore;
                }

                public double getUserScore() {
                    return userScore;
                }
            }
        }
    }
}
