package com.talrivel.xuedu.entity;

/**
 * 登录状态变化（登录成功、退出登录）的 EventBus 事件
 */
public class LoginEvent {
}
