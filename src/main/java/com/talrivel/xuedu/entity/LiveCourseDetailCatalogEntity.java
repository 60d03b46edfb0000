/*
 * Models the live-course catalog as chapters that each hold lesson rows, shaped for an expandable,
 * multi-type list adapter. Chapters report TYPE_CHAPTER and lessons TYPE_LESSON from getItemType,
 * which a multi-item adapter uses to choose a row layout.
 */
package com.talrivel.xuedu.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 直播课章节目录：章（可展开）和其下的直播节
 */
public class LiveCourseDetailCatalogEntity {

    /**
     * The two values must stay distinct, since they are the only thing that tells chapter rows
     * from lesson rows.
     */
    public static final int TYPE_CHAPTER = 0;
    public static final int TYPE_LESSON = 1;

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

    public static class EntityBean extends AbstractExpandableItem<EntityBean.ChildCourseCatalogListBean> implements MultiItemEntity {

        private int id;
        private String catalogName;
        /**
         * The parsed children live in this field, apart from the sub-item store inherited from
         * AbstractExpandableItem; expanding a chapter works from the inherited store, not from
         * this list.
         */
        private List<ChildCourseCatalogListBean> childCourseCatalogList;

        public int getId() {
            return id;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public List<ChildCourseCatalogListBean> getChildCourseCatalogList() {
            return childCourseCatalogList;
        }

        @Override
        public int getItemType() {
            return TYPE_CHAPTER;
        }

        public static class ChildCourseCatalogListBean extends LiveCatalogBean implements MultiItemEntity {

            private int sort;

            public int getSort() {
                return sort;
            }

            /**
             * The only setter in this file, so sort can be changed after the lesson is created.
             */
            public void setSort(int sort) {
                this.sort = sort;
            }

            @Override
            public int getItemType() {
                return TYPE_LESSON;
            }
        }
    }
}
