/*
 * Wraps a single question list. The field is final, so the reference passed in is the one every
 * receiver sees.
 */
package com.talrivel.xuedu.exam.entity;

import java.util.List;

/**
 * 报告页传给解析页的全部试题（EventBus 粘性事件）
 */
public class DataEvent {

    private final List<ExamQuestionEntity.EntityBean.ListBean> data;

    public DataEvent(List<ExamQuestionEntity.EntityBean.ListBean> data) {
        this.data = data;
    }

    public List<ExamQuestionEntity.EntityBean.ListBean> getData() {
        return data;
    }
}
