/*
 * One downloaded section, shown as a row in a multi-type list. getItemType returns 1 for these
 * rows, while chapter rows return 0. Its data is fixed at construction, and only the click flag
 * can change afterwards.
 */
package com.talrivel.xuedu.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 已下载的一节（二级目录）
 */
public class DownloadedChildEntity implements MultiItemEntity {
    /**
     * parentIndex is stored as given and is never checked against any list here.
     */
    private final int parentIndex;
    private final String url;
    private final String catalogName;
    private final boolean video;
    /**
     * click is the only mutable field and starts false.
     */
    private boolean click;

    public DownloadedChildEntity(int parentIndex, String url, String catalogName, boolean video) {
        this.parentIndex = parentIndex;
        this.url = url;
        this.catalogName = catalogName;
        this.video = video;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public String getUrl() {
        return url;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    @Override
    public int getItemType() {
        // This value must differ from the chapter row's 0, or the multi-type adapter cannot tell
        // the two row kinds apart.
        return 1;
    }
}
