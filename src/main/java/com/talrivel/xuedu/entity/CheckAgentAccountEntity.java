/*
 * Promoter settlement accounts: entity maps an account type key to the account bean with id,
 * numeric type and account string.
 */
package com.talrivel.xuedu.entity;

import java.util.Map;

/**
 * 推广员的结算账户，按账户类型（1 支付宝，2 微信）
 */
public class CheckAgentAccountEntity {

    private boolean success;
    private String message;
    /**
     * Keys are strings while accountType inside each bean is an int, so a lookup needs the type as
     * text, for example get("1").
     */
    private Map<String, EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private int id;
        private int accountType;
        private String account;

        public int getId() {
            return id;
        }

        public int getAccountType() {
            return accountType;
        }

        public String getAccount() {
            return account;
        }
    }
}
