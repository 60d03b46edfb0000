/*
 * Carries the coupon activities a user may claim. entity is a plain list of EntityBean rather than
 * a paged wrapper. Each item holds a coupon code and a batch code, a display name, a discount
 * amount and a threshold as doubles, and an end time as text.
 */
package com.talrivel.xuedu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 可领取的优惠券（活动）列表
 */
public class CouponActivityEntity {

    private boolean success;
    private String message;
    /**
     * Unlike the paged replies, entity is the list itself and has no page count. It stays null
     * when nothing fills it.
     */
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

    public static class EntityBean implements Serializable {

        private String couponCode;
        private String batchCode;
        private String name;
        /**
         * amount and limitPrice are doubles, so arithmetic on them can pick up binary rounding;
         * for example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double amount;
        private double limitPrice;
        /**
         * endTime is kept as the raw string, and no parsing or format check happens here.
         */
        private String endTime;

        public String getCouponCode() {
            return couponCode;
        }

        public String getBatchCode() {
            return batchCode;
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

        public String getEndTime() {
            return endTime;
        }
    }
}
