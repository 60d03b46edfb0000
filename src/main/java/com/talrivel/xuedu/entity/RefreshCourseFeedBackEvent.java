package com.talrivel.xuedu.entity;

/**
 * 发表评价后，通知评论页重新加载
 */
public class RefreshCourseFeedBackEvent {
}
