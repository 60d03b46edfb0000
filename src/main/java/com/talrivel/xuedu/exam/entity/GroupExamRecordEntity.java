package com.talrivel.xuedu.exam.entity;

/**
 * 自由组卷的做题记录（与做题记录同形）
 */
public class GroupExamRecordEntity extends ExamMyHistoryEntity {
}
