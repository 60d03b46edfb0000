package com.talrivel.xuedu.entity;

import java.io.Serializable;

/**
 * 通用返回：success、message，登录相关的 sessionId、status，以及 entity
 */
public class PublicEntity implements Serializable {

    private boolean success;
    private String message;
    private String sessionId;
    private String status;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStatus() {
        return status;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean implements Serializable {
        private int id;
        private String nickname;
        private String userKeyWord;
        private String userStatus;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserKeyWord() {
            return userKeyWord;
        }

        public String getUserStatus() {
            return userStatus;
        }
    }
}
