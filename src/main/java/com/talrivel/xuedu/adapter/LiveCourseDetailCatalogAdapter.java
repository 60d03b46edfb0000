/*
 * Renders a live course catalogue as one flat list that mixes chapter headers with their lessons,
 * each type using its own layout. convert branches on the item type and casts to the matching
 * bean, so every item must be a chapter EntityBean or a lesson ChildCourseCatalogListBean.
 */
package com.talrivel.xuedu.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.LiveCourseDetailCatalogEntity;

import java.util.List;

/**
 * @Description:直播课目录适配器：章和其下的直播节
 */
public class LiveCourseDetailCatalogAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public LiveCourseDetailCatalogAdapter(List<MultiItemEntity> data, Context mContext) {
        super(data);
        this.mContext = mContext;
        // Registering both types here lets the multi-item base class pick each row's layout from
        // getItemType.
        addItemType(LiveCourseDetailCatalogEntity.TYPE_CHAPTER, R.layout.item_live_catalog_chapter);
        addItemType(LiveCourseDetailCatalogEntity.TYPE_LESSON, R.layout.item_live_catalog_lesson);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == LiveCourseDetailCatalogEntity.TYPE_CHAPTER) {
            helper.setText(R.id.live_catalog_chapter_name, ((LiveCourseDetailCatalogEntity.EntityBean) item).getCatalogName());
            return;
        }
        LiveCourseDetailCatalogEntity.EntityBean.ChildCourseCatalogListBean lesson = (LiveCourseDetailCatalogEntity.EntityBean.ChildCourseCatalogListBean) item;
        String state;
        switch (lesson.getLivePlayState()) {// 1：正在直播  2：未开始直播  3：直播结束
            case 1:
                state = "直播中";
                break;
            case 2:
                state = "未开始";
                break;
            default:
                // Ended lessons, and any state other than 1 or 2, show the replay label when
                // replay is 1 and the ended label otherwise.
                state = lesson.getReplay() == 1 ? "看回放" : "已结束";
                break;
        }
        // Sort is zero-based, so a lesson with sort 0 is shown as "1. " followed by its name.
        helper.setText(R.id.live_catalog_lesson_name, (lesson.getSort() + 1) + ". " + lesson.getCatalogName())
                .setText(R.id.live_catalog_lesson_time, lesson.getLessonStartTime() + " - " + lesson.getLessonEndTime())
                .setText(R.id.live_catalog_lesson_state, state);
    }
}
