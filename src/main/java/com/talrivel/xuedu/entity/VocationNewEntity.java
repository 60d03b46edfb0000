/*
 * Holds the course-category tree as a map from a first-level name to its child categories. Each
 * child is a Serializable chilllBean with an id, a parentId and a name.
 */
package com.talrivel.xuedu.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 课程分类：一级分类名 -> 其下的二级分类
 */
public class VocationNewEntity {

    private boolean success;
    private String message;
    /**
     * A HashMap keeps no insertion order, so iterating it may list first-level categories in a
     * different order than they were added.
     */
    private HashMap<String, List<chilllBean>> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public HashMap<String, List<chilllBean>> getEntity() {
        return entity;
    }

    /**
     * Serializable so category rows can travel in a Bundle; UserSubjectEntity reuses this same
     * type for both of its lists.
     */
    public static class chilllBean implements Serializable {

        private int id;
        private int parentId;
        private String subjectName;

        public int getId() {
            return id;
        }

        public int getParentId() {
            return parentId;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }
}
