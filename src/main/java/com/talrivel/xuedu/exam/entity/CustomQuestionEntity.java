/*
 * Holds the rules for a free-composition exam request, built through setters and Serializable
 * throughout so the whole tree can go into an Intent or Bundle. compose holds either a total count
 * or a list of TypeBean, and each TypeBean records how many questions of one type the user wants
 * out of the count available.
 */
package com.talrivel.xuedu.exam.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 自由组卷规则：试卷名、科目、组卷方式 compose（value 1 按题型定题数，2 只定总题数 number）
 */
public class CustomQuestionEntity implements Serializable {

    private String name;
    private String subjectId;
    private ComposeBean compose;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public ComposeBean getCompose() {
        return compose;
    }

    public void setCompose(ComposeBean compose) {
        this.compose = compose;
    }

    public static class ComposeBean implements Serializable {
        /**
         * The mode code is a String, not an int.
         */
        private String value;
        /**
         * The total as a String; in per-type mode the counts live in each TypeBean instead.
         */
        private String number;
        private List<TypeBean> type;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public List<TypeBean> getType() {
            return type;
        }

        public void setType(List<TypeBean> type) {
            this.type = type;
        }

        /** 一类题：type 为组卷参数名（trueCount/choiceCount/fillCount），count 为题库里可用的题数 */
        public static class TypeBean implements Serializable {
            private String type;
            private String name;
            /**
             * The chosen count as a decimal String. ExamFreeTestAdapter parses it, caps it at
             * count and rewrites it as the seek bar moves.
             */
            private String number;
            /**
             * ExamFreeTestAdapter uses this as the seek bar maximum, so a count of 0 allows only
             * 0.
             */
            private int count;

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
