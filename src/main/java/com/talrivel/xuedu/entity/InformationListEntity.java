/*
 * Models an article-detail response: a success flag and message, a share link, and the article
 * itself, which carries its body text and a list of recommended articles. Every field is private
 * and read only through getters. Nothing shown assigns them, so each keeps its default (false, 0
 * or null) unless filled from outside, for example by reflection. Callers reach the body as
 * getEntity().getArticleContext().getContext(), and each step of that chain can be null.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 资讯详情和推荐资讯
 */
public class InformationListEntity {

    private boolean success;
    private String message;
    private String shareUrl;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private int id;
        private String title;
        private String briefIntroduction;
        private CourseImageBean imageMap;
        private int clickNum;
        private String createTime;
        /**
         * The body is wrapped in its own object rather than held as a plain string, so a missing
         * wrapper and an empty body are different cases for a caller to handle.
         */
        private ArticleContextBean articleContext;
        private List<RecommendListBean> recommendList;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBriefIntroduction() {
            return briefIntroduction;
        }

        public CourseImageBean getImageMap() {
            return imageMap;
        }

        public int getClickNum() {
            return clickNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public ArticleContextBean getArticleContext() {
            return articleContext;
        }

        public List<RecommendListBean> getRecommendList() {
            return recommendList;
        }

        public static class ArticleContextBean {

            private String context;

            public String getContext() {
                return context;
            }
        }

        /**
         * Repeats the article's summary fields but shares no base type with EntityBean, so code
         * that renders one cannot take the other without a second overload.
         */
        public static class RecommendListBean {

            private int id;
            private String title;
            private String briefIntroduction;
            private CourseImageBean imageMap;
            private int clickNum;
            private String createTime;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getBriefIntroduction() {
                return briefIntroduction;
            }

            public CourseImageBean getImageMap() {
                return imageMap;
            }

            public int getClickNum() {
                return clickNum;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
