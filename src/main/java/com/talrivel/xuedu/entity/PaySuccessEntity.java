/*
 * Wraps the paid order's number, payment method and amount in a success/message wrapper, with
 * read-only access.
 */
package com.talrivel.xuedu.entity;

/**
 * 已支付订单：订单号、支付方式、实付金额
 */
public class PaySuccessEntity {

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

        private String orderNo;
        private String payType;
        /**
         * A double, so format the amount, for example to two places, before showing it.
         */
        private double realPrice;

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayType() {
            return payType;
        }

        public double getRealPrice() {
            return realPrice;
        }
    }
}
