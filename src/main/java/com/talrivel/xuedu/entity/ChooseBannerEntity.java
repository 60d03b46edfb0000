/*
 * Home page banners: a list of items, each with an id, an image map, a redirect type, a page URL
 * and a course id.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 首页轮播图
 */
public class ChooseBannerEntity {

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

    public static class EntityBean {

        private int id;
        private CourseImageBean imageMap;
        /**
         * Both pageUrl and courseId are carried on every banner; nothing in this class picks
         * between them, so the choice by redirectType is made by whoever reads the banner.
         */
        private int redirectType;
        private String pageUrl;
        private int courseId;

        public int getId() {
            return id;
        }

        public CourseImageBean getImageMap() {
            return imageMap;
        }

        public int getRedirectType() {
            return redirectType;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public int getCourseId() {
            return courseId;
        }
    }
}
