/*
 * Holds a live course's detail response: the course itself, which extends the shared CourseBean,
 * with its teachers and the user's purchase status, plus share and consultation links and a list
 * of activity names. The outer class and most nested classes implement Serializable, so Java
 * serialization of the whole tree succeeds only if every reachable runtime type, including fields
 * inherited from CourseBean, is serializable too.
 */
package com.talrivel.xuedu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 直播课详情
 */
public class LiveCourseDetailEntity implements Serializable {

    private boolean success;
    private String message;
    private String shareUrl;
    private String consultationUrl;
    private List<CourseInfoActivityBean> courseInfoActivity;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getConsultationUrl() {
        return consultationUrl;
    }

    public List<CourseInfoActivityBean> getCourseInfoActivity() {
        return courseInfoActivity;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class CourseInfoActivityBean implements Serializable {

        private String activityName;

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }
    }

    public static class EntityBean extends CourseBean {

        private List<TeacherListBean> teacherList;
        private CourseBuyStatusBean courseBuyStatus;

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public CourseBuyStatusBean getCourseBuyStatus() {
            return courseBuyStatus;
        }

        public static class TeacherListBean extends CourseTeacherBean {
        }

        /**
         * getCourseBuyStatus can be null, so check it before calling isBuy; a present object with
         * no buy field reads as false.
         */
        public static class CourseBuyStatusBean implements Serializable {

            private boolean buy;

            public boolean isBuy() {
                return buy;
            }
        }
    }
}
