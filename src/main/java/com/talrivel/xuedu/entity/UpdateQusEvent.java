/*
 * Immutable event: all three fields are final and set once in the constructor, so the question
 * flag, teacher id and catalog id always travel together.
 */
package com.talrivel.xuedu.entity;

/**
 * 选中的章节是否可以提问，以及回答的老师
 */
public class UpdateQusEvent {

    private final boolean qa;
    private final int teacherId;
    private final int catalogId;

    public UpdateQusEvent(boolean qa, int teacherId, int catalogId) {
        this.qa = qa;
        this.teacherId = teacherId;
        this.catalogId = catalogId;
    }

    public boolean isQa() {
        return qa;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public int getCatalogId() {
        return catalogId;
    }
}
