/*
 * Wraps the unread-message count in an EntityBean; an unset unReadNum reads as 0, the int default,
 * through getUnReadNum.
 */
package com.talrivel.xuedu.entity;

/**
 * 未读消息数
 */
public class UserUnreadMsgEntity {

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

        private int unReadNum;

        public int getUnReadNum() {
            return unReadNum;
        }
    }
}
