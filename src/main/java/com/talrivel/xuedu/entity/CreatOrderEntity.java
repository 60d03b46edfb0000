/*
 * Reply to creating an order. It holds a success flag, a message, and an EntityBean with the
 * numeric order id, the order number, the pay type as text and the price to pay.
 */
package com.talrivel.xuedu.entity;

/**
 * 创建的订单：订单号、实付金额（未支付）
 */
public class CreatOrderEntity {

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

        private int orderId;
        private String orderNo;
        private String payType;
        /**
         * realPrice is a double, so values such as 0.1 are not exact. Format it before showing it
         * rather than printing the raw value.
         */
        private double realPrice;

        public int getOrderId() {
            return orderId;
        }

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
