/*
 * Reply to starting a payment: a success flag, a message, and an EntityBean with the order number,
 * the pay type, the price and a paid flag.
 */
package com.talrivel.xuedu.entity;

/**
 * 发起支付的结果：订单号、支付方式、是否已付
 */
public class GoToPayEntity {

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
        private double realPrice;
        /**
         * paid and success are independent booleans, so a reply with success true can still carry
         * paid false.
         */
        private boolean paid;

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayType() {
            return payType;
        }

        public double getRealPrice() {
            return realPrice;
        }

        public boolean isPaid() {
            return paid;
        }
    }
}
