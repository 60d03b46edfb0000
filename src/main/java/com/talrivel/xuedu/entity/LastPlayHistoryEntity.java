/*
 * Describes the most recent playback: the purchased course, the chapter that was playing and a
 * position split across three string fields, all inside a success/message wrapper. Reading the
 * position means going through getEntity().getDurationMap(), and any link in that chain may be
 * null.
 */
package com.talrivel.xuedu.entity;

/**
 * 最近一次播放记录
 */
public class LastPlayHistoryEntity {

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
         * Reuses the shared top-level CourseBean type instead of a nested one, so changes to that
         * class change this payload too.
         */
        private CourseBean buyCourse;
        private CourseCatalogBean courseCatalog;
        private DurationMapBean durationMap;

        public CourseBean getBuyCourse() {
            return buyCourse;
        }

        public CourseCatalogBean getCourseCatalog() {
            return courseCatalog;
        }

        public DurationMapBean getDurationMap() {
            return durationMap;
        }

        public static class CourseCatalogBean {

            private int id;
            private String catalogName;

            public int getId() {
                return id;
            }

            public String getCatalogName() {
                return catalogName;
            }
        }

        public static class DurationMapBean {

            /**
             * The three parts are strings, not numbers, so any arithmetic on them needs parsing
             * first.
             */
            private String h;
            private String m;
            private String s;

            public String getH() {
                return h;
            }

            public String getM() {
                return m;
            }

            public String getS() {
                return s;
            }
        }
    }
}
