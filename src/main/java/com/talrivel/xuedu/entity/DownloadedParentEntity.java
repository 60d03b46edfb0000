/*
 * One downloaded chapter in an expandable list. It extends the library's expandable item over
 * DownloadedChildEntity rows. It mirrors the child's getters with fixed values, so code can read
 * both row kinds the same way.
 */
package com.talrivel.xuedu.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * 已下载的一章（一级目录），其下为已下载的节；章本身不可播放（parentIndex -1，url 空）
 */
public class DownloadedParentEntity extends AbstractExpandableItem<DownloadedChildEntity> implements MultiItemEntity {
    private final String catalogName;
    private boolean click;

    public DownloadedParentEntity(String catalogName) {
        this.catalogName = catalogName;
        // mSubItems starts as an empty ArrayList, so the chapter has zero children until rows are
        // added.
        mSubItems = new ArrayList<>();
    }

    public int getParentIndex() {
        // The fixed -1 can never be a valid list index, so it tells a chapter row apart from a
        // section's real parentIndex.
        return -1;
    }

    public String getUrl() {
        return "";
    }

    public String getCatalogName() {
        return catalogName;
    }

    public boolean isVideo() {
        return false;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    @Override
    public int getItemType() {
        // 0 marks chapter rows and child rows return 1; the two values must stay distinct.
        return 0;
    }
}
