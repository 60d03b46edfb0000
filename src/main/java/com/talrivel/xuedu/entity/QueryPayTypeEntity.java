/*
 * Holds a pay-type query response: a success flag and message, plus an EntityBean carrying one
 * switch string per payment channel and the account balance as a double. All fields are read only
 * through getters.
 */
package com.talrivel.xuedu.entity;

/**
 * 可用的支付方式（ON/OFF）与账户余额
 */
public class QueryPayTypeEntity {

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

        private String ALIPAY;
        private String WEIXIN;
        private double balance;

        public String getALIPAY() {
            return ALIPAY;
        }

        public String getWEIXIN() {
            return WEIXIN;
        }

        public double getBalance() {
            return balance;
        }
    }
}
