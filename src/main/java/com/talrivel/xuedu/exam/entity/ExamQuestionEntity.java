/*
 * Models one page of a record's questions: EntityBean gives the page total and a list of ListBean
 * items, each pairing the user's answer, score and right flag with the ExamQuestionBean. That bean
 * holds the question's score, point name and TemplateContentBean, which nests itself through
 * subTrunkList so a material question carries sub-questions with their own options, answer,
 * analysis and score. ListBean and every class under it implement Serializable because
 * ExamAnalysisFragment receives a ListBean from its arguments with getSerializable, so any field
 * type added there must also be serializable.
 */
package com.talrivel.xuedu.exam.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一次考试记录的试题（分页）：每题的作答记录、试题内容、答案与解析
 */
public class ExamQuestionEntity {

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
         * pages is the page total; the presenters fetch a following page by passing the last
         * question's id, not a page number.
         */
        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private int id;//试题记录的ID
            /**
             * questionId is the question's id, distinct from id above; ExamAnalysisFragment sends
             * id, not this, as the questionId of its self-score message.
             */
            private int questionId;
            private String userAnswer;
            /**
             * userScore sits beside examQuestion.score, and the analysis page shows them together
             * as "userScore/score".
             */
            private double userScore;
            private boolean right;
            private ExamQuestionBean examQuestion;

            public int getId() {
                return id;
            }

            public int getQuestionId() {
                return questionId;
            }

            public String getUserAnswer() {
                return userAnswer;
            }

            public double getUserScore() {
                return userScore;
            }

            public boolean isRight() {
                return right;
            }

            public ExamQuestionBean getExamQuestion() {
                return examQuestion;
            }

            public static class ExamQuestionBean implements Serializable {
                private int id;
                /**
                 * This is the whole question's score; for a material question each sub-question's
                 * score sits in its own TemplateContentBean, which the self-score input uses as
                 * its upper bound.
                 */
                private double score;
                private String pointName;
                private TemplateContentBean templateContent;

                public int getId() {
                    return id;
                }

                public double getScore() {
                    return score;
                }

                public String getPointName() {
                    return pointName;
                }

                public TemplateContentBean getTemplateContent() {
                    return templateContent;
                }

                /** 题型 type：1 单选 2 多选 3 判断 4 填空 5 主观题 6 材料题（subTrunkList 为小题） */
                public static class TemplateContentBean implements Serializable {
                    private int type;
                    private String content;
                    /**
                     * Options are plain strings without letters; ExamAnalysisFragment labels them
                     * A, B, C in list order, and a null list shows no options.
                     */
                    private List<String> options;
                    private String answer;
                    private String analysis;
                    private double score;
                    /**
                     * Read only for type 6; each sub-question is itself a TemplateContentBean,
                     * indexed from 0 here but numbered from 1 on screen.
                     */
                    private List<TemplateContentBean> subTrunkList;

                    public int getType() {
                        return type;
                    }

                    public String getContent() {
                        return content;
                    }

                    public List<String> getOptions() {
                        return options;
                    }

                    public String getAnswer() {
                        return answer;
                    }

                    public String getAnalysis() {
                        return analysis;
                    }

                    public double getScore() {
                        return score;
                    }

                    public List<TemplateContentBean> getSubTrunkList() {
                        return subTrunkList;
                    }
                }
            }
        }
    }
}
