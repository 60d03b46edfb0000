/*
 * One page of past papers. pages is the total page count that ExamRealTopicTestActivity compares
 * against its page counter, and list holds this page's papers.
 */
package com.talrivel.xuedu.exam.entity;

import java.util.List;

/**
 * 真题试卷列表（分页）
 */
public class ExamListEntity {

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
         * Load-more stops once the requested page reaches this value.
         */
        private int pages;
        private int total;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String name;
            private int year;
            private int questionCount;
            /**
             * score and price are doubles, so they print with a decimal; a score of 100 shows as
             * "总分100.0".
             */
            private double score;
            private int time;
            /**
             * The list row shows "免费" when price is 0 or less, and otherwise "¥" followed by the
             * value, so 29.9 shows as "¥29.9".
             */
            private double price;
            /**
             * Sort key for the "最热" order, largest first.
             */
            private int doCount;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getYear() {
                return year;
            }

            public int getQuestionCount() {
                return questionCount;
            }

            public double getScore() {
                return score;
            }

            public int getTime() {
                return time;
            }

            public double getPrice() {
                return price;
            }

            public int getDoCount() {
                return doCount;
            }
        }
    }
}
