/*
 * Models the home-page response behind the major tiles and the news marquee. Its EntityBean has a
 * subject list, where each subject gives an id, a name and a CourseImageBean image. It also has an
 * article list whose items nest id and title one level down, in dataTypeMap.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 首页：专业分类和资讯跑马灯
 */
public class StudyNewMajorEntity {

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

        private List<SubjectListBean> subjectList;
        private List<ArticleListBean> articleList;

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public static class SubjectListBean {

            private int id;
            private String subjectName;
            private CourseImageBean imageMap;

            public int getId() {
                return id;
            }

            public String getSubjectName() {
                return subjectName;
            }

            /**
             * subjectName is the one field in this file with a setter, so it can be overwritten
             * after the response is read; id and imageMap cannot.
             */
            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public CourseImageBean getImageMap() {
                return imageMap;
            }
        }

        public static class ArticleListBean {

            /**
             * Article data sits one level down, so reading a title takes
             * getDataTypeMap().getTitle().
             */
            private DataTypeMapBean dataTypeMap;

            public DataTypeMapBean getDataTypeMap() {
                return dataTypeMap;
            }

            public static class DataTypeMapBean {

                private int id;
                private String title;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
