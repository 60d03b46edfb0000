/*
 * One page of the user's gift cards: a success flag, a message, and an EntityBean with the cards
 * and the total page count.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 我的礼品卡（分页）
 */
public class GiftCardEntity {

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

        private List<ListBean> list;
        private int totalPageSize;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPageSize() {
            return totalPageSize;
        }

        /**
         * ListBean is not Serializable and has no setters, so a card can only be read once the
         * reply is built.
         */
        public static class ListBean {

            private int id;
            private String code;
            private String codePwd;
            /**
             * amount is a double, so it can carry binary rounding and should be formatted before
             * display.
             */
            private double amount;
            /**
             * status is a raw int with no mapping here, and endTime stays text.
             */
            private int status;
            private String endTime;

            public int getId() {
                return id;
            }

            public String getCode() {
                return code;
            }

            public String getCodePwd() {
                return codePwd;
            }

            public double getAmount() {
                return amount;
            }

            public int getStatus() {
                return status;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
