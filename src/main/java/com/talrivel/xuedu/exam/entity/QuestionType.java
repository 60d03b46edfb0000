/*
 * Wraps a success flag, a message and a list of CustomQuestionEntity.ComposeBean.TypeBean, reusing
 * the free-paper rule's type entry rather than declaring its own item class.
 */
package com.talrivel.xuedu.exam.entity;

import java.util.List;

/**
 * 自由组卷可选的题型和各自可用题数
 */
public class QuestionType {

    private boolean success;
    private String message;
    private List<CustomQuestionEntity.ComposeBean.TypeBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<CustomQuestionEntity.ComposeBean.TypeBean> getEntity() {
        return entity;
    }
}
