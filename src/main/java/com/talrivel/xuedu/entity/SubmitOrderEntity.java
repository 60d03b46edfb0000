/*
 * Models the order-confirmation response: an EntityBean holding the items being bought, the order
 * price block, the coupons the user may apply and the account balance. ShopListBean describes each
 * item by id, type, name and price. OrderPriceBean gives the sum, the discount and the real price.
 * CouponCodeListBean describes a coupon by code, name, amount and threshold.
 */
package com.talrivel.xuedu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 待提交订单：商品、价格、可用优惠券、账户余额
 */
public class SubmitOrderEntity {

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

        private List<ShopListBean> shopList;
        private OrderPriceBean orderPrice;
        private List<CouponCodeListBean> couponCodeList;
        /**
         * Account balance as a double, kept apart from the order price block.
         */
        private double balance;

        public List<ShopListBean> getShopList() {
            return shopList;
        }

        public OrderPriceBean getOrderPrice() {
            return orderPrice;
        }

        public List<CouponCodeListBean> getCouponCodeList() {
            return couponCodeList;
        }

        public double getBalance() {
            return balance;
        }

        public static class ShopListBean {

            private int shopId;
            private String shopType;
            private String shopName;
            private double price;

            public int getShopId() {
                return shopId;
            }

            public String getShopType() {
                return shopType;
            }

            public String getShopName() {
                return shopName;
            }

            public double getPrice() {
                return price;
            }
        }

        public static class OrderPriceBean {

            /**
             * Amounts are doubles, so a result such as 99.9 minus 10.0 can carry binary rounding
             * and needs formatting before display.
             */
            private double sumPrice;
            private double discountPrice;
            private double realPrice;

            public double getSumPrice() {
                return sumPrice;
            }

            public double getDiscountPrice() {
                return discountPrice;
            }

            public double getRealPrice() {
                return realPrice;
            }
        }

        /**
         * Only the coupon bean is Serializable, so it alone can be put into a Bundle or Intent
         * with putSerializable; the other nested beans cannot.
         */
        public static class CouponCodeListBean implements Serializable {

            private String couponCode;
            private String name;
            private double amount;
            /**
             * limitPrice is the threshold stored beside amount; no check against the order total
             * is made in this class.
             */
            private double limitPrice;

            public String getCouponCode() {
                return couponCode;
            }

            public String getName() {
                return name;
            }

            public double getAmount() {
                return amount;
            }

            public double getLimitPrice() {
                return limitPrice;
            }
        }
    }
}
