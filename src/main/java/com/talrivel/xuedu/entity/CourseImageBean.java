/*
 * Image reference shared by course, teacher, class, live and news items: a main url plus a nested
 * pair of large and small mobile urls.
 */
package com.talrivel.xuedu.entity;

import java.io.Serializable;

/**
 * 图片：url 和移动端各尺寸
 */
public class CourseImageBean implements Serializable {

    private String url;
    private MobileUrlMapBean mobileUrlMap;

    public String getUrl() {
        return url;
    }

    public MobileUrlMapBean getMobileUrlMap() {
        return mobileUrlMap;
    }

    /**
     * MobileUrlMapBean must stay Serializable because the Serializable outer bean holds it as a
     * field.
     */
    public static class MobileUrlMapBean implements Serializable {

        private String large;
        private String small;

        public String getLarge() {
            return large;
        }

        public String getSmall() {
            return small;
        }
    }
}
