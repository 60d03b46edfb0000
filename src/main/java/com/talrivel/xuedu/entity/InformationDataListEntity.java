/*
 * One page of news items: a success flag, a message, and an EntityBean with the items and the
 * total page count. Each item has an id, a title, a brief text, a shared CourseImageBean image, a
 * click count and a creation time as text.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 资讯列表（分页）
 */
public class InformationDataListEntity {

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
         * ListBean is not Serializable, so an item cannot go into a serialized bundle as is.
         */
        public static class ListBean {

            private int id;
            private String title;
            private String briefIntroduction;
            /**
             * imageMap is the shared CourseImageBean, so image code written for courses and
             * teachers also works here. It stays null when nothing fills it.
             */
            private CourseImageBean imageMap;
            /**
             * clickNum is an int, so it cannot hold counts above 2147483647.
             */
            private int clickNum;
            private String createTime;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getBriefIntroduction() {
                return briefIntroduction;
            }

            public CourseImageBean getImageMap() {
                return imageMap;
            }

            public int getClickNum() {
                return clickNum;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
