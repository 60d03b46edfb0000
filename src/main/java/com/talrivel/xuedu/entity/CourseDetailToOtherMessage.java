/*
 * Public mutable fields with no constructor; any field left unset stays 0 or null.
 */
package com.talrivel.xuedu.entity;

/**
 * 课程详情交给其他页（目录、评论、互动）的分享和订单信息，what = 120
 */
public class CourseDetailToOtherMessage {

    public int what;
    public String shareUrl;
    public String courseName;
    public String courseDes;
    public String courseImageUrl;
    public String orderNo;
}
