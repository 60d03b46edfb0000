/*
 * Wraps one page of account transactions together with the current balance, so each page response
 * also carries a balance.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 我的账户交易记录（分页）
 */
public class MyAccountListEntity {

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
        /**
         * A double holds a binary approximation, so 0.1 + 0.2 gives 0.30000000000000004; format
         * amounts, for example to two places, before showing them.
         */
        private double balance;

        public double getBalance() {
            return balance;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPageSize() {
            return totalPageSize;
        }

        public static class ListBean {

            /**
             * A plain string; nothing here limits which transaction types it may hold.
             */
            private String actHistoryType;
            private double trxAmount;
            private String createTime;

            public String getActHistoryType() {
                return actHistoryType;
            }

            public double getTrxAmount() {
                return trxAmount;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
