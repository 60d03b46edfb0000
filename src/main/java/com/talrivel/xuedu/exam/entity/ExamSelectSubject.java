/*
 * Parses a two-level major and subject list and makes each EntityBean an expandable item of the
 * chad adapter library, so one list can show majors with their subjects underneath.
 */
package com.talrivel.xuedu.exam.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 科目/专业两级列表（一级为专业，childSubjectList 为其下科目）
 */
public class ExamSelectSubject {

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

    /** 专业（childSubjectList 不为 null）为一级可展开项，科目为二级 */
    public static class EntityBean extends AbstractExpandableItem<EntityBean> implements MultiItemEntity {
        private int id;
        private String subjectName;
        private List<EntityBean> childSubjectList;

        public int getId() {
            return id;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public List<EntityBean> getChildSubjectList() {
            return childSubjectList;
        }

        @Override
        public int getItemType() {
            // The type depends only on whether childSubjectList is null: a major with an empty
            // list is still type 0, and an item whose list is absent is type 1.
            return childSubjectList != null ? 0 : 1;
        }
    }
}
