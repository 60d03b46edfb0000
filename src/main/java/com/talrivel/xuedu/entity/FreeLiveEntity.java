/*
 * One page of free live sessions: a success flag, a message, and an EntityBean with the session
 * list and the total page count. Each session carries its name and teacher, an image, start and
 * end times as text, a play status, a reservation flag, room and access fields, and a replay
 * value.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 免费直播（某天，分页）
 */
public class FreeLiveEntity {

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
        private int totalPageSize;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPageSize() {
            return totalPageSize;
        }

        /**
         * ListBean is not Serializable, unlike the class-list item, so a session cannot go into a
         * serialized bundle as is.
         */
        public static class ListBean {

            private int id;
            private String liveName;
            private String teacherName;
            private CourseImageBean imageMap;
            /**
             * Start and end times stay strings, so ordering sessions or testing whether one is
             * running needs parsing. String order only matches time order when every value shares
             * one fixed-width format.
             */
            private String lessonStartTime;
            private String lessonEndTime;
            /**
             * playStatus and replay are raw ints, and nothing here maps them to states.
             */
            private int playStatus;
            private boolean reservation;
            /**
             * roomId, studentCode and liveAccount are kept as strings with no checks, and each
             * stays null when nothing fills it.
             */
            private String roomId;
            private String studentCode;
            private String liveAccount;
            private int replay;

            public int getId() {
                return id;
            }

            public String getLiveName() {
                return liveName;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public CourseImageBean getImageMap() {
                return imageMap;
            }

            public String getLessonStartTime() {
                return lessonStartTime;
            }

            public String getLessonEndTime() {
                return lessonEndTime;
            }

            public int getPlayStatus() {
                return playStatus;
            }

            public boolean isReservation() {
                return reservation;
            }

            public String getRoomId() {
                return roomId;
            }

            public String getStudentCode() {
                return studentCode;
            }

            public String getLiveAccount() {
                return liveAccount;
            }

            public int getReplay() {
                return replay;
            }
        }
    }
}
