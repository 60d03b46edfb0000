/*
 * Models one page of the user's courses inside a success/message wrapper, each row pairing study
 * progress and a validity hint with a course summary. The course summary, image, teacher and
 * profile types are all nested here, so they are separate from any same-named top-level classes. A
 * cover URL is reached as getCourse().getImageMap().getMobileUrlMap().getLarge(), and any step of
 * that chain may be null.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 我的课程（分页）
 */
public class MyCourseEntity {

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

        private List<ListBean> list;
        private int totalPageSize;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPageSize() {
            return totalPageSize;
        }

        public static class ListBean {

            private int studySpeed;
            private String validHint;
            private CourseBean course;

            public int getStudySpeed() {
                return studySpeed;
            }

            public String getValidHint() {
                return validHint;
            }

            public CourseBean getCourse() {
                return course;
            }
        }

        /**
         * Inside MyCourseEntity this nested name shadows the package's top-level CourseBean, so
         * ListBean.course is this class, not the shared one; code elsewhere must import the one it
         * means.
         */
        public static class CourseBean {

            private int id;
            private String courseName;
            private String courseTypeKey;
            /**
             * A double price, subject to binary rounding when summed, so format it before display.
             */
            private double realPrice;
            private ImageMapBean imageMap;
            private List<TeacherListBean> teacherList;
            private CourseProfileBean courseProfile;

            public int getId() {
                return id;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseTypeKey() {
                return courseTypeKey;
            }

            public double getRealPrice() {
                return realPrice;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public CourseProfileBean getCourseProfile() {
                return courseProfile;
            }
        }

        public static class ImageMapBean {

            private MobileUrlMapBean mobileUrlMap;

            public MobileUrlMapBean getMobileUrlMap() {
                return mobileUrlMap;
            }
        }

        public static class MobileUrlMapBean {

            private String large;

            public String getLarge() {
                return large;
            }
        }

        public static class TeacherListBean {

            private String teacherName;

            public String getTeacherName() {
                return teacherName;
            }
        }

        public static class CourseProfileBean {

            /**
             * buyCount defaults to 0 when absent, so zero cannot tell a missing count from a real
             * one.
             */
            private int buyCount;

            public int getBuyCount() {
                return buyCount;
            }
        }
    }
}
