/*
 * Represents one page of playback history directly, without a success/message wrapper; each row
 * flattens course and chapter details into one object.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 播放历史（分页）：每个章节最近一次的播放
 */
public class PlayHistoryEntity {

    private List<ListBean> list;
    private int totalPageSize;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalPageSize() {
        return totalPageSize;
    }

    public static class ListBean {
        private int courseId;
        private String courseName;
        private String courseTypeKey;
        /**
         * Here the image is a plain string, unlike the image objects used by other beans in this
         * package.
         */
        private String image;
        private int catalogId;
        private String catalogName;
        /**
         * An int that reads 0 when absent; its unit is not fixed by this class.
         */
        private int duration;
        private String time;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseTypeKey() {
            return courseTypeKey;
        }

        public String getImage() {
            return image;
        }

        public int getCatalogId() {
            return catalogId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public int getDuration() {
            return duration;
        }

        public String getTime() {
            return time;
        }
    }
}
