/*
 * One page of subordinate promoters: total count, total page count and the users on this page,
 * each with id, nickname, mobile, creation time and order count. Fields have getters only.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 下级推广员（分页）
 */
public class AgentUserListBean {

    private int totalCount;
    private int totalPageSize;
    /**
     * Null until filled, since the field has no initializer; getList returns the field itself, not
     * a copy.
     */
    private List<AgentUserBean> list;

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPageSize() {
        return totalPageSize;
    }

    public List<AgentUserBean> getList() {
        return list;
    }

    public static class AgentUserBean {

        private int id;
        private String nickname;
        private String mobile;
        private String createTime;
        private int orderNum;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getOrderNum() {
            return orderNum;
        }
    }
}
