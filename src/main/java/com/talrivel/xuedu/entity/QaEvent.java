/*
 * An immutable value holding a live chapter id, a teacher id and a flag; all three are final and
 * set once in the constructor, so an instance never changes after creation.
 */
package com.talrivel.xuedu.entity;

/**
 * 直播章节是否可以提问，以及回答的老师
 */
public class QaEvent {

    private final int liveCatalogId;
    private final int liveTeacherId;
    private final boolean liveQa;

    public QaEvent(int liveCatalogId, int liveTeacherId, boolean liveQa) {
        this.liveCatalogId = liveCatalogId;
        this.liveTeacherId = liveTeacherId;
        this.liveQa = liveQa;
    }

    public int getLiveCatalogId() {
        return liveCatalogId;
    }

    public int getLiveTeacherId() {
        return liveTeacherId;
    }

    public boolean isLiveQa() {
        return liveQa;
    }
}
