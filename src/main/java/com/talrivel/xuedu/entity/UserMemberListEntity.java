/*
 * Holds the memberships that can be bought; entity is a list of EntityBean rows, each with an id,
 * a name and a price.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 可开通的会员
 */
public class UserMemberListEntity {

    private boolean success;
    private String message;
    private List<EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private int id;
        private String memberName;
        private double price;
        /**
         * check is the only mutable field, changed through setCheck so that a selection can be
         * kept on the row itself; nothing here stops more than one row from being checked.
         */
        private boolean check;

        public int getId() {
            return id;
        }

        public String getMemberName() {
            return memberName;
        }

        public double getPrice() {
            return price;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
