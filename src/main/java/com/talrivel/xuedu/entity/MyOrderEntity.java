/*
 * Models one page of orders inside a success/message wrapper; each order holds its number, time,
 * state and pay type as strings, three price figures and its line items. The outer types are not
 * Serializable while each order and each line item is, so a single order can be written with Java
 * serialization on its own.
 */
package com.talrivel.xuedu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单（分页），每个订单带商品明细
 */
public class MyOrderEntity {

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

        public static class ListBean implements Serializable {

            private int id;
            private String orderNo;
            private String createTime;
            /**
             * states and payType are free strings; nothing here fixes their allowed values, so
             * compare them with equals, not ==.
             */
            private String states;
            private String payType;
            /**
             * The three amounts are stored independently and nothing here derives one from
             * another; comparing doubles exactly can fail on rounding, as 0.1 + 0.2 != 0.3.
             */
            private double sumPrice;
            private double yhPrice;
            private double realPrice;
            /**
             * May be null when absent, so check it before iterating.
             */
            private List<OrderDetailsListBean> orderDetailsList;

            public int getId() {
                return id;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getStates() {
                return states;
            }

            public String getPayType() {
                return payType;
            }

            public double getSumPrice() {
                return sumPrice;
            }

            public double getYhPrice() {
                return yhPrice;
            }

            public double getRealPrice() {
                return realPrice;
            }

            public List<OrderDetailsListBean> getOrderDetailsList() {
                return orderDetailsList;
            }

            public static class OrderDetailsListBean implements Serializable {

                private int id;
                /**
                 * Each line item keeps its own price, separate from the order totals above.
                 */
                private int shopId;
                private String shopType;
                private String shopName;
                private double price;

                public int getId() {
                    return id;
                }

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
        }
    }
}
