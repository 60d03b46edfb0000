/*
 * Wraps one page of membership purchase records. The outer object has the success flag and
 * message; its EntityBean holds the page's rows, each with shop name, creation time and price,
 * plus the total page count.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 会员购买记录（分页）
 */
public class UserMemberBuyRecord {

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
        /**
         * Counts pages, not records; list carries only the rows of the requested page.
         */
        private int totalPageSize;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPageSize() {
            return totalPageSize;
        }

        public static class ListBean {

            private String shopName;
            private String createTime;
            private double price;

            public String getShopName() {
                return shopName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
