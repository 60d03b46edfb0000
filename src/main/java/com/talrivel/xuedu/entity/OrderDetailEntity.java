/*
 * Holds one order's number and state with the names of its courses and coupons, inside a
 * success/message wrapper.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 订单详情：订单中的课程名与使用的优惠券名
 */
public class OrderDetailEntity {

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
        private String states;
        /**
         * Both lists reuse NameBean, which keeps only a name, so this response gives no id or
         * price for a course or coupon; either list can be null when absent.
         */
        private List<NameBean> courseList;
        private List<NameBean> couponList;

        public String getOrderNo() {
            return orderNo;
        }

        public String getStates() {
            return states;
        }

        public List<NameBean> getCourseList() {
            return courseList;
        }

        public List<NameBean> getCouponList() {
            return couponList;
        }

        public static class NameBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
