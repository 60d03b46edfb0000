package com.talrivel.xuedu.exam.entity;

/**
 * 一道主观题（或材料题第 index 小题）的自评分数（EventBus 事件）
 */
public class ExamEvalMsg {

    public int questionId;//试题记录的ID
    public int self_score;
    public int type;
    public int index;
}
