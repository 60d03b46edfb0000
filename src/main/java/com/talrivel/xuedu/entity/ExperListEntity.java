/*
 * One page of the expert teacher list: a success flag, a message, and an EntityBean with the items
 * and the total page count.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 名师列表（分页）
 */
public class ExperListEntity {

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

        /**
         * ListBean adds no members, so each item carries exactly the CourseTeacherBean fields and
         * is Serializable through it.
         */
        public static class ListBean extends CourseTeacherBean {
        }
    }
}
