/*
 * Represents one page of the user's posts directly, without a success/message wrapper; each item
 * has an id, text, time and comment count.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 我的问答、我的话题（分页）
 */
public class MyPostEntity {

    private List<ListBean> list;
    private int totalPageSize;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalPageSize() {
        return totalPageSize;
    }

    public static class ListBean {
        private int id;
        private String content;
        private String createTime;
        /**
         * commentNum defaults to 0, the same as a post with no comments.
         */
        private int commentNum;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCommentNum() {
            return commentNum;
        }
    }
}
