/*
 * Wraps one page of settlement cycles. The outer object has success and message; its EntityBean
 * holds that page's SettlementListBean rows together with the overall row count and page count.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 推广员的结算周期（分页）
 */
public class SettlementListEntity {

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

        private List<SettlementListBean> settlementList;
        /**
         * totalCount counts settlement rows across all pages, while totalPageSize counts pages;
         * settlementList holds only the current page.
         */
        private int totalCount;
        private int totalPageSize;

        public List<SettlementListBean> getSettlementList() {
            return settlementList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPageSize() {
            return totalPageSize;
        }

        public static class SettlementListBean {

            private int id;
            private String createTime;
            /**
             * The amount is a String, not a number, so any arithmetic on it needs parsing first.
             */
            private String balancePrice;
            private int cycleNum;
            /**
             * Status is a free String; this class defines no set of allowed values.
             */
            private String status;

            public int getId() {
                return id;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getBalancePrice() {
                return balancePrice;
            }

            public int getCycleNum() {
                return cycleNum;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
