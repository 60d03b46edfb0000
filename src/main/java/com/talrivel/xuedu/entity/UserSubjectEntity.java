/*
 * Holds the user's chosen subjects at both levels, reusing VocationNewEntity.chilllBean so rows
 * from both responses share one type.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 用户选择的一级分类和二级分类
 */
public class UserSubjectEntity {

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
         * subjectList and childList have the same element type; a row's level is known only from
         * the list it is in or from its parentId.
         */
        private List<VocationNewEntity.chilllBean> subjectList;
        private List<VocationNewEntity.chilllBean> childList;

        public List<VocationNewEntity.chilllBean> getSubjectList() {
            return subjectList;
        }

        public List<VocationNewEntity.chilllBean> getChildList() {
            return childList;
        }
    }
}
