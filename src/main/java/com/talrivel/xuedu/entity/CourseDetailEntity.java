/*
 * Groups three reply shapes as nested classes, while the outer class itself models the
 * chapter-directory reply, whose entity is a DirectoryEntity. DetailEntity is the course-detail
 * reply: links, a switch value, activity names, and an EntityBean that extends CourseBean with
 * teachers and the viewer's buy status. FeedBackEntity is one page of comments with item, size and
 * page counts. DirectoryEntity is a tree of catalog entries, where each entry can hold child
 * entries of the same type. DetailEntity and DirectoryEntity are Serializable through all their
 * nested beans; FeedBackEntity and the outer class are not.
 */
package com.talrivel.xuedu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情（DetailEntity）、评论（FeedBackEntity）和章节目录（本类，entity 为 DirectoryEntity）
 */
public class CourseDetailEntity {

    private boolean success;
    private String message;
    /**
     * The outer reply's entity is the directory tree. The other nested reply classes are separate
     * types and cannot be reached from this field.
     */
    private DirectoryEntity entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public DirectoryEntity getEntity() {
        return entity;
    }

    /**
     * DetailEntity repeats success and message at its own level, so it is read as a standalone
     * reply rather than through the outer class.
     */
    public static class DetailEntity implements Serializable {

        private boolean success;
        private String message;
        private String shareUrl;
        private String consultationUrl;
        /**
         * sealSwitch is stored as a raw int, with no range check or mapping here.
         */
        private int sealSwitch;
        /**
         * courseInfoActivity carries only activity names. It stays null, not empty, when nothing
         * fills it, so check it before iterating.
         */
        private List<CourseInfoActivityBean> courseInfoActivity;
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

        public String getConsultationUrl() {
            return consultationUrl;
        }

        public int getSealSwitch() {
            return sealSwitch;
        }

        public List<CourseInfoActivityBean> getCourseInfoActivity() {
            return courseInfoActivity;
        }

        public EntityBean getEntity() {
            return entity;
        }

        public static class CourseInfoActivityBean implements Serializable {

            private String activityName;

            public String getActivityName() {
                return activityName;
            }

            /**
             * CourseInfoActivityBean is the only bean in this file with a setter, so its name can
             * change after the reply is read.
             */
            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }
        }

        /**
         * EntityBean inherits every CourseBean field and getter, so the name and prices come from
         * the base class; it adds the teacher list and the buy status.
         */
        public static class EntityBean extends CourseBean {

            private List<TeacherListBeanX> teacherList;
            private CourseBuyStatusBean courseBuyStatus;

            public List<TeacherListBeanX> getTeacherList() {
                return teacherList;
            }

            public CourseBuyStatusBean getCourseBuyStatus() {
                return courseBuyStatus;
            }

            /**
             * TeacherListBeanX adds no members, so each element reads exactly like a
             * CourseTeacherBean and can be passed wherever one is expected.
             */
            public static class TeacherListBeanX extends CourseTeacherBean {
            }

            /**
             * buy, free, member and memberBut are independent booleans, and nothing here stops
             * combinations such as buy and free both being true. Code that picks a screen from
             * them must decide which flag wins.
             */
            public static class CourseBuyStatusBean implements Serializable {

                private boolean buy;
                private boolean free;
                private boolean member;
                private boolean memberBut;
                /**
                 * record ties the status to an order through its id, orderNo and status. It stays
                 * null when nothing fills it.
                 */
                private RecordBean record;

                public boolean isBuy() {
                    return buy;
                }

                public boolean isFree() {
                    return free;
                }

                public boolean isMember() {
                    return member;
                }

                public boolean isMemberBut() {
                    return memberBut;
                }

                public RecordBean getRecord() {
                    return record;
                }

                public static class RecordBean implements Serializable {

                    private int id;
                    private String orderNo;
                    private int status;

                    public int getId() {
                        return id;
                    }

                    public String getOrderNo() {
                        return orderNo;
                    }

                    public int getStatus() {
                        return status;
                    }
                }
            }
        }
    }

    /**
     * FeedBackEntity is not Serializable, unlike DetailEntity, so a comment page cannot go into a
     * serialized bundle as is.
     */
    public static class FeedBackEntity {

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
            /**
             * size is stored as given and is not computed from list, so it need not equal
             * list.size().
             */
            private int size;
            private int totalPageSize;

            public List<ListBean> getList() {
                return list;
            }

            public int getSize() {
                return size;
            }

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public static class ListBean {

                private int id;
                private String userName;
                private String avatar;
                private String content;
                private String catalogName;
                /**
                 * createTime stays a raw string, with no parsing here.
                 */
                private String createTime;

                public int getId() {
                    return id;
                }

                public String getUserName() {
                    return userName;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getContent() {
                    return content;
                }

                public String getCatalogName() {
                    return catalogName;
                }

                public String getCreateTime() {
                    return createTime;
                }
            }
        }
    }

    public static class DirectoryEntity implements Serializable {

        /**
         * courseCatalogList is the top level of the tree; each entry can nest further entries
         * through childCourseCatalogList.
         */
        private List<CourseCatalogListBean> courseCatalogList;

        public List<CourseCatalogListBean> getCourseCatalogList() {
            return courseCatalogList;
        }

        public static class CourseCatalogListBean implements Serializable {

            private int id;
            private String catalogName;
            /**
             * isQa is an int, not a boolean, so any test on it compares numbers.
             */
            private int isQa;
            private int teacherId;
            private boolean free;
            private String materialTypeKey;
            /**
             * The children share their parent's type, so the tree has no fixed depth. A walk must
             * recurse or use a stack, and it must handle a null child list when nothing fills it.
             * For example, a chapter with two sections holds a list of two entries whose own child
             * lists are null or empty.
             */
            private List<CourseCatalogListBean> childCourseCatalogList;

            public int getId() {
                return id;
            }

            public String getCatalogName() {
                return catalogName;
            }

            public int getIsQa() {
                return isQa;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public boolean isFree() {
                return free;
            }

            public String getMaterialTypeKey() {
                return materialTypeKey;
            }

            public List<CourseCatalogListBean> getChildCourseCatalogList() {
                return childCourseCatalogList;
            }
        }
    }
}
