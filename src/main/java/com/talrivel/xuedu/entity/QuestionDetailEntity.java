/*
 * Models a question-detail response. The outer object carries the success flag and message. Its
 * EntityBean pairs one QuestionBean with one page of comment rows in ListBean and the total page
 * count; the QuestionBean holds the question with its counters and the viewer's like state.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 问题详情：问题（提问人、老师、内容、评论数、点赞）与一页评论
 */
public class QuestionDetailEntity {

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
        private QuestionBean question;
        private List<ListBean> list;
        /**
         * Counts comment pages, not comments; list holds only the rows of the current page.
         */
        private int totalPageSize;

        public QuestionBean getQuestion() {
            return question;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPageSize() {
            return totalPageSize;
        }

        public static class QuestionBean {
            private int id;
            private String userName;
            private String teacherName;
            private String content;
            private String createTime;
            private int commentNum;
            private int likeNum;
            /**
             * Whether the current user has liked the question; likeNum is a separate count, and
             * this class does not keep the two in step.
             */
            private boolean like;

            public String getUserName() {
                return userName;
            }

            public String getTeacherName() {
                return teacherName;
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

            public int getLikeNum() {
                return likeNum;
            }

            public boolean isLike() {
                return like;
            }
        }

        /**
         * One comment row: author, text and creation time as strings, with no id of its own.
         */
        public static class ListBean {
            private String userName;
            private String content;
            private String createTime;

            public String getUserName() {
                return userName;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
