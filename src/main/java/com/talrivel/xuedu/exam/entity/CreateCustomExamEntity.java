/*
 * Response for a created exam, holding a success flag, a message and the exam description in
 * entity. Only EntityBean is Serializable, so the exam can be put into an Intent or Bundle without
 * its wrapper.
 */
package com.talrivel.xuedu.exam.entity;

import java.io.Serializable;

/**
 * 组好的试卷：ExamBeginAcitivity 用 id（examId）、modeType 开始考试，type 为报告的 EXAM_TYPE_KEY
 */
public class CreateCustomExamEntity {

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

    /**
     * Read-only: every field has a getter and none has a setter.
     */
    public static class EntityBean implements Serializable {
        private int id;
        private String name;
        private int type;//1 真题 2 考后评估 3 每日一练 4 免费试卷
        /**
         * Held as a String while type is an int, so compare it with strings, not numbers.
         */
        private String modeType;//1 练习模式 2 考试模式
        private int questionCount;
        private int examTime;//分钟

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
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

        public int getExamTime() {
            return examTime;
        }
    }
}
