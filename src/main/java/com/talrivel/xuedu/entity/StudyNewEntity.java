/*
 * Holds the home-page course response: an EntityBean with three lists of hot live courses, choice
 * courses and hot courses. Each list entry wraps its course data in a dataTypeMap of type
 * CourseBean.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 首页：热门直播、精选课程、热门课程
 */
public class StudyNewEntity {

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

        private List<HotLiveCourseListBean> hotLiveCourseList;
        private List<ChoiceCourseListBean> choiceCourseList;
        private List<HotCourseListBean> hotCourseList;

        public List<HotLiveCourseListBean> getHotLiveCourseList() {
            return hotLiveCourseList;
        }

        public List<ChoiceCourseListBean> getChoiceCourseList() {
            return choiceCourseList;
        }

        public List<HotCourseListBean> getHotCourseList() {
            return hotCourseList;
        }

        /**
         * The three list item types share the same dataTypeMap shape; only HotCourseListBean adds
         * a status field.
         */
        public static class HotLiveCourseListBean {

            private CourseBean dataTypeMap;

            public CourseBean getDataTypeMap() {
                return dataTypeMap;
            }
        }

        public static class ChoiceCourseListBean {

            private CourseBean dataTypeMap;

            public CourseBean getDataTypeMap() {
                return dataTypeMap;
            }
        }

        public static class HotCourseListBean {

            private CourseBean dataTypeMap;
            /**
             * Integer status carried beside the course data, present on hot-course entries only;
             * its values come from the response.
             */
            private int status;

            public CourseBean getDataTypeMap() {
                return dataTypeMap;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
