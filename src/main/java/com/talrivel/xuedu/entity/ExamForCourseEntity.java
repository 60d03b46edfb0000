/*
 * Reply holding a saved exercise setting for a course. It holds ids for the setting, the course
 * and a node, an exercise name, question counts per type and a score rate.
 */
package com.talrivel.xuedu.entity;

/**
 * 保存的课程练习设置：练习名、各题型题数、设定得分率
 */
public class ExamForCourseEntity {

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
        private int id;
        private int courseId;
        private int node;
        private String examName;
        /**
         * The three counts and scorePercent are strings, so arithmetic needs parsing first.
         * Integer.parseInt on an empty or non-numeric value throws NumberFormatException.
         */
        private String trueCount;
        private String choiceCount;
        private String fillCount;
        private String scorePercent;

        public int getId() {
            return id;
        }

        public int getCourseId() {
            return courseId;
        }

        public int getNode() {
            return node;
        }

        public String getExamName() {
            return examName;
        }

        public String getTrueCount() {
            return trueCount;
        }

        public String getChoiceCount() {
            return choiceCount;
        }

        public String getFillCount() {
            return fillCount;
        }

        public String getScorePercent() {
            return scorePercent;
        }
    }
}
