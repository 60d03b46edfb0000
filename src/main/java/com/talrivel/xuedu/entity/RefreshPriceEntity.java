/*
 * Carries the recomputed order totals returned after a coupon is applied: a success flag, a
 * message and an EntityBean with the three price sums.
 */
package com.talrivel.xuedu.entity;

/**
 * 使用优惠券后的订单价格
 */
public class RefreshPriceEntity {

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
         * Original total, coupon discount and payable total; nothing here checks that the real
         * price equals the sum minus the discount.
         */
        private double sumPrice;
        private double sumDiscountPrice;
        private double sumRealPrice;

        public double getSumPrice() {
            return sumPrice;
        }

        public double getSumDiscountPrice() {
            return sumDiscountPrice;
        }

        public double getSumRealPrice() {
            return sumRealPrice;
        }
    }
}
