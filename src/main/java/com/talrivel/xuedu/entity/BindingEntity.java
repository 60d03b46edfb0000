/*
 * Third-party bindings result: the entity holds one BindBean for QQ and one for WEIXIN, each with
 * an id and a display name.
 */
package com.talrivel.xuedu.entity;

/**
 * 用户绑定的第三方账号：QQ、微信（未绑定为 null）
 */
public class BindingEntity {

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
         * An account with no BindBean is left null, so callers check each getter for null before
         * reading id or name.
         */
        private BindBean QQ;
        private BindBean WEIXIN;

        public BindBean getQQ() {
            return QQ;
        }

        public BindBean getWEIXIN() {
            return WEIXIN;
        }
    }

    public static class BindBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
