/*
 * Wraps the two policy texts in a success/message wrapper, with read-only access.
 */
package com.talrivel.xuedu.entity;

/**
 * 用户协议（content）与隐私政策（policy），HTML
 */
public class ProtocolEntity {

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
         * Both are raw strings and null when absent, so check them before loading into a view.
         */
        private String content;
        private String policy;

        public String getContent() {
            return content;
        }

        public String getPolicy() {
            return policy;
        }
    }
}
