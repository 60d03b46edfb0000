/*
 * Public fields with no constructor. directoryEntity is a reference, so a receiver shares the
 * sender's tree object.
 */
package com.talrivel.xuedu.entity;

/**
 * 课程目录交给评论、互动页：what = 21
 */
public class DirectoryMessage {

    public int what;
    public CourseDetailEntity.DirectoryEntity directoryEntity;
}
