/*
 * Holds one page of a class-list reply. A success flag and message wrap an EntityBean that carries
 * that page's items and the total page count. No field has a setter, so callers can read these
 * objects but not change them.
 */
package com.talrivel.xuedu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 班级列表（分页）
 */
public class ClassAllEntity {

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
        /**
         * This is the page count for the whole list, not the size of list. A caller can compare
         * its page index with it to tell whether more pages remain.
         */
        private int totalPageSize;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPageSize() {
            return totalPageSize;
        }

        /**
         * ListBean is Serializable while the outer wrappers are not, so a single item can be
         * serialized on its own but the whole reply cannot.
         */
        public static class ListBean implements Serializable {

            private String id;
            private String name;
            /**
             * imageMap uses the shared CourseImageBean, which is itself Serializable, so
             * serializing a ListBean does not fail on this field.
             */
            private CourseImageBean imageMap;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public CourseImageBean getImageMap() {
                return imageMap;
            }
        }
    }
}
