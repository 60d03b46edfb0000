/*
 * Immutable pair of a total length and a current position. Both fields are final and set once in
 * the constructor.
 */
package com.talrivel.xuedu.entity;

/**
 * 音频播放进度：总时长与当前位置（毫秒）
 */
public class CourseAudioMessage {

    private final int allDuration;
    private final int currentDuration;

    /**
     * Values are stored as given, so a position past the end or a total of 0 passes through
     * unchanged.
     */
    public CourseAudioMessage(int allDuration, int currentDuration) {
        this.allDuration = allDuration;
        this.currentDuration = currentDuration;
    }

    public int getAllDuration() {
        return allDuration;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }
}
