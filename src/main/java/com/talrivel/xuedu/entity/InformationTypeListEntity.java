/*
 * Holds the list of article categories returned with a success flag and message; each entry is an
 * id and a display name.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 资讯分类
 */
public class InformationTypeListEntity {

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

    /**
     * Unlike most response beans here, entries have setters, so code can build or edit a category
     * without a response; id stays 0 until set.
     */
    public static class EntityBean {

        private int id;
        private String typeName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
