/*
 * Carries the per-platform third-party login switches as strings inside a success/message wrapper.
 */
package com.talrivel.xuedu.entity;

/**
 * 第三方登录开关：QQ、微信，"ON" 为开启
 */
public class JudgeThirdPartySignEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        /**
         * Either value is null when not filled, so comparing as "ON".equals(getQQ()) yields false
         * instead of throwing.
         */
        private String QQ;
        private String WX;

        public String getQQ() {
            return QQ;
        }

        public String getWX() {
            return WX;
        }
    }
}
