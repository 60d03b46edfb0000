package com.talrivel.xuedu.exam.entity;

import java.util.ArrayList;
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

    public static class EntityBean {
        private int id;
        private String subjectName;
        private List<EntityBean> childSubjectList;
        private transient List<EntityBean> subItems;

        public int getId() {
            return id;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public List<EntityBean> getChildSubjectList() {
            return childSubjectList;
        }

        public boolean hasSubItem() {
            return subItems != null && !subItems.isEmpty();
        }

        public void addSubItem(EntityBean subItem) {
            if (subItems == null) {
                subItems = new ArrayList<>();
            }
            subItems.add(subItem);
        }
    }
}
