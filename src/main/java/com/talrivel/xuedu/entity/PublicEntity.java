/*
 * Serves as a shared response shape: beyond success and message it carries session, status, share
 * and switch values, plus an entity holding user, agent and balance details. Only success and
 * message have setters, so code can build a simple result locally, while every other field is
 * read-only. The class, EntityBean and AgentIncomeBean all implement Serializable, so the whole
 * object can go through Java serialization. PromotionDataEntity holds one of these as half of its
 * pair.
 */
package com.talrivel.xuedu.entity;

import java.io.Serializable;

/**
 * 通用返回：success、message，登录相关的 sessionId、status，推广与开关字段，以及 entity
 */
public class PublicEntity implements Serializable {

    private boolean success;
    private String message;
    private String sessionId;
    private String status;
    private String shareKey;
    private String agentSwitch;
    /**
     * selaSwitch is an int while agentSwitch is a string, so the two switches are tested
     * differently; selaSwitch reads 0 when absent.
     */
    private int selaSwitch;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Together with setMessage, lets code build a result without a response, for example
     * setSuccess(false) plus a message.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStatus() {
        return status;
    }

    public String getShareKey() {
        return shareKey;
    }

    public String getAgentSwitch() {
        return agentSwitch;
    }

    public int getSelaSwitch() {
        return selaSwitch;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean implements Serializable {
        private int id;
        private String nickname;
        private String userKeyWord;
        private String userStatus;
        private String avatar;
        private String mobile;
        private String email;
        private String userInfo;
        private String realName;
        /**
         * The booleans default to false, so a missing agentUser or memberUser reads the same as an
         * explicit false.
         */
        private boolean agentUser;
        private boolean memberUser;
        private String explain;
        /**
         * AgentIncomeBean is nested in PublicEntity, not in EntityBean, so outside code names it
         * PublicEntity.AgentIncomeBean.
         */
        private AgentIncomeBean agentIncome;
        private int customerNum;
        private int userType;
        private String sunNum;
        private boolean invite;
        private String shareUrl;
        private String agentUserName;
        /**
         * Amounts here are strings, unlike the doubles in other beans, so arithmetic needs parsing
         * first, e.g. new BigDecimal(getBalancePrice()), which throws on null or non-numeric text.
         */
        private String balancePrice;
        private String spreadPrice;
        private String rewardPrice;
        private String createTime;
        /**
         * cycleNum, customerNum and userType are ints, so each reads 0 when absent.
         */
        private int cycleNum;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserKeyWord() {
            return userKeyWord;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getRealName() {
            return realName;
        }

        public String getUserInfo() {
            return userInfo;
        }

        public boolean isAgentUser() {
            return agentUser;
        }

        public boolean isMemberUser() {
            return memberUser;
        }

        public String getExplain() {
            return explain;
        }

        public AgentIncomeBean getAgentIncome() {
            return agentIncome;
        }

        public int getCustomerNum() {
            return customerNum;
        }

        public int getUserType() {
            return userType;
        }

        public String getSunNum() {
            return sunNum;
        }

        public boolean isInvite() {
            return invite;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getAgentUserName() {
            return agentUserName;
        }

        public String getBalancePrice() {
            return balancePrice;
        }

        public String getSpreadPrice() {
            return spreadPrice;
        }

        public String getRewardPrice() {
            return rewardPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCycleNum() {
            return cycleNum;
        }
    }

    /** 推广收益：累计收益、推广订单数 */
    public static class AgentIncomeBean implements Serializable {
        /**
         * Both figures are strings, orderNum included, so counting or summing them needs parsing.
         */
        private String incomeSumPrice;
        private String orderNum;

        public String getIncomeSumPrice() {
            return incomeSumPrice;
        }

        public String getOrderNum() {
            return orderNum;
        }
    }
}
