/*
 * Models the Q&A earnings response: two running totals and one page of earning records inside a
 * success/message wrapper.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 问答收益：累计收益、可提现收益与一页收益记录
 */
public class QaGainsEntity {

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
         * Both totals are doubles kept apart from the records; nothing here recomputes them from
         * the list, so they need not match a sum over one page.
         */
        private double allGains;
        private double readyCash;
        private List<ListBean> list;
        private int totalPageSize;

        public double getAllGains() {
            return allGains;
        }

        public double getReadyCash() {
            return readyCash;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPageSize() {
            return totalPageSize;
        }

        public static class ListBean {
            private double amount;
            private String createTime;
            /**
             * Defaults to false, so a record missing the field shows as not yet cashed.
             */
            private boolean cashed;

            public double getAmount() {
                return amount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public boolean isCashed() {
                return cashed;
            }
        }
    }
}
