/*
 * Public fields with no constructor; unset ones stay 0 or null.
 */
package com.talrivel.xuedu.entity;

/**
 * 课程简介页通知课程详情页播放：what = 1102，订单号和可提问的老师
 */
public class CourseFrgToAcMessage {

    public int what;
    public String orderNo;
    public int teacherId;
}
