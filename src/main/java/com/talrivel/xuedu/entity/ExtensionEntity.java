/*
 * One page of recommended courses. Here the reply's entity is a class named Entity holding the
 * list and the page count. Each item is an EntityBean with its own image types instead of the
 * shared CourseImageBean.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 推广中心推荐课程（分页）
 */
public class ExtensionEntity {

    private boolean success;
    private String message;
    private Entity entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Entity getEntity() {
        return entity;
    }

    /**
     * The paging wrapper is named Entity and the item is named EntityBean, the reverse of the
     * other paged replies, so getEntity().getList() yields EntityBean items.
     */
    public static class Entity {

        private List<EntityBean> list;
        private int totalPageSize;

        public List<EntityBean> getList() {
            return list;
        }

        public int getTotalPageSize() {
            return totalPageSize;
        }

        public static class EntityBean {

            private int id;
            private String courseTypeKey;
            private String courseName;
            /**
             * shareUrl comes with each item, so each recommended course carries its own share
             * link.
             */
            private String shareUrl;
            private String summary;
            /**
             * imageMap uses the local ImageMapBean, which exposes only mobileUrlMap and has no url
             * field, so code written for CourseImageBean cannot accept it.
             */
            private ImageMapBean imageMap;

            public int getId() {
                return id;
            }

            public String getCourseTypeKey() {
                return courseTypeKey;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getSummary() {
                return summary;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }
        }

        /**
         * None of these nested classes is Serializable, so an item cannot go into a serialized
         * bundle as is.
         */
        public static class ImageMapBean {

            private MobileUrlMapBean mobileUrlMap;

            public MobileUrlMapBean getMobileUrlMap() {
                return mobileUrlMap;
            }
        }

        public static class MobileUrlMapBean {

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
}
