/*
 * Represents one page of messages directly, with no success/message wrapper; each item has its
 * text, a read flag and a timestamp.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 我的消息（分页）
 */
public class MyMsgEntity {

    private List<ListBean> list;
    private int totalPageSize;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalPageSize() {
        return totalPageSize;
    }

    public static class ListBean {
        private String content;
        /**
         * Defaults to false, so an item missing the field shows as unread.
         */
        private boolean read;
        private String createTime;

        public String getContent() {
            return content;
        }

        public boolean isRead() {
            return read;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
