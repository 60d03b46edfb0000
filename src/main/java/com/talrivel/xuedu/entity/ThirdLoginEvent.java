/*
 * Carries a single type string, set at construction and exposed read-only, that names where the
 * event came from.
 */
package com.talrivel.xuedu.entity;

/**
 * 第三方登录后补全资料（绑定手机、选专业、设密码）完成的 EventBus 事件，带来源
 */
public class ThirdLoginEvent {

    private String type;

    public ThirdLoginEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
