/*
 * Holds the free-live response for the home page. Unlike most responses here, entity is a list of
 * EntityBean rows directly, not a single bean that wraps lists.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 首页：免费直播
 */
public class StudyNewFreeLiveEntity {

    private boolean success;
    private String message;
    private List<EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private int id;
        private String liveName;
        private String teacherName;
        private CourseImageBean imageMap;
        /**
         * The start time is a String as received, not a parsed date.
         */
        private String lessonStartTime;
        /**
         * roomId, studentCode and liveAccount are plain Strings passed through unchanged, with
         * getters only.
         */
        private String roomId;
        private String studentCode;
        private String liveAccount;

        public int getId() {
            return id;
        }

        public String getLiveName() {
            return liveName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public CourseImageBean getImageMap() {
            return imageMap;
        }

        public String getLessonStartTime() {
            return lessonStartTime;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getStudentCode() {
            return studentCode;
        }

        public String getLiveAccount() {
            return liveAccount;
        }
    }
}
