/*
 * Income-detail reply: a success flag, a message, and entity as a plain list of EntityBean with no
 * page count of its own. The paged wrapper reuses these same items.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 结算周期内的收益明细
 */
public class InComeListEntity {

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

    public static class EntityBean {

        private int id;
        private String orderNo;
        private String shopName;
        private String userName;
        /**
         * price and incomePrice are strings, not doubles, so summing them needs parsing. Using new
         * BigDecimal keeps cents exact; for example, 0.10 plus 0.20 gives 0.30.
         */
        private String price;
        private String incomePrice;
        /**
         * incomeType and createTime are text, with no mapping or parsing here.
         */
        private String incomeType;
        private String createTime;

        public int getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getShopName() {
            return shopName;
        }

        public String getUserName() {
            return userName;
        }

        public String getPrice() {
            return price;
        }

        public String getIncomePrice() {
            return incomePrice;
        }

        public String getIncomeType() {
            return incomeType;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
