/*
 * Lists the classes bound to a course, each with a string id, a name and an image, inside a
 * success/message wrapper.
 */
package com.talrivel.xuedu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程绑定的班级
 */
public class LiveInteractiveEntity {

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
     * Serializable, but writing an entry works only if imageMap is null or its runtime type is
     * serializable as well.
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
