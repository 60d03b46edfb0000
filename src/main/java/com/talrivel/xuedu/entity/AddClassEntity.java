/*
 * Result of joining a class: success flag, message and the joined class's id, name and images, all
 * read through getters with no setters.
 */
package com.talrivel.xuedu.entity;

import java.io.Serializable;

/**
 * 加入班级的结果
 */
public class AddClassEntity {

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

    /**
     * Only this nested bean is Serializable; the outer result class is not.
     */
    public static class EntityBean implements Serializable {

        private String id;
        private String name;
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
