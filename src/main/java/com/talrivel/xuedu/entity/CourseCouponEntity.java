/*
 * Lists the coupons offered for one course. The reply holds a success flag, a message and a plain
 * list of EntityBean items. Each item gives an id, a name, the amount and the limit as doubles, an
 * end time as text, and a take flag.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 课程可领的优惠券
 */
public class CourseCouponEntity {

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

    /**
     * Unlike most item beans here, EntityBean is not Serializable, so it cannot be put into a
     * serialized bundle or stream as is.
     */
    public static class EntityBean {

        private int id;
        private String couponName;
        private double amount;
        private double limitPrice;
        private String endTime;
        private boolean take;

        public int getId() {
            return id;
        }

        public String getCouponName() {
            return couponName;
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

        public boolean isTake() {
            return take;
        }
    }
}
