/*
 * Teacher profile reused by the course-detail teacher list and by the expert list, whose element
 * classes extend it without adding members.
 */
package com.talrivel.xuedu.entity;

import java.io.Serializable;

/**
 * 课程、直播和名师列表里的老师
 */
public class CourseTeacherBean implements Serializable {

    private int id;
    private String teacherName;
    private CourseImageBean imageMap;
    /**
     * isQuestion is a raw int. Nothing here maps it to a boolean, so callers compare its value
     * themselves.
     */
    private int isQuestion;
    private String education;
    private String career;

    public int getId() {
        return id;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public CourseImageBean getImageMap() {
        return imageMap;
    }

    public int getIsQuestion() {
        return isQuestion;
    }

    public String getEducation() {
        return education;
    }

    public String getCareer() {
        return career;
    }
}
