package com.talrivel.xuedu.entity;

import com.talrivel.xuedu.exam.entity.ExamSelectSubject;

/**
 * 用户选择的专业（entity[0]）及其下所选科目（childSubjectList），与科目列表同形
 */
public class ExamMajorTvEntity extends ExamSelectSubject {
}
