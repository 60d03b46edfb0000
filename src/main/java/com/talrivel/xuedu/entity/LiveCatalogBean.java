/*
 * Describes one live lesson with its name, start and end times, and int state and replay fields;
 * it is the base type of the lesson rows in the live-course catalog.
 */
package com.talrivel.xuedu.entity;

import java.io.Serializable;

/**
 * 直播章节：时间、直播状态（1 正在直播 2 未开始 3 已结束）和回放
 */
public class LiveCatalogBean implements Serializable {

    private int id;
    private String catalogName;
    private String lessonStartTime;
    private String lessonEndTime;
    /**
     * A missing value stays 0, which is none of the three states listed above.
     */
    private int livePlayState;
    private int replay;

    public int getId() {
        return id;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public String getLessonStartTime() {
        return lessonStartTime;
    }

    public String getLessonEndTime() {
        return lessonEndTime;
    }

    public int getLivePlayState() {
        return livePlayState;
    }

    public int getReplay() {
        return replay;
    }
}
