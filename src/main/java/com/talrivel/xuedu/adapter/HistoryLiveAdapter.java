/*
 * Binds past live sessions with image, name, teacher and a start–end time range. It also holds
 * statusText, the shared mapping from play status to label that FreeLiveAdapter calls too.
 */
package com.talrivel.xuedu.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.FreeLiveEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.UriUtils;

import java.util.List;

/**
 * @Description:历史直播适配器
 */
public class HistoryLiveAdapter extends BaseQuickAdapter<FreeLiveEntity.EntityBean.ListBean, BaseViewHolder> {

    public HistoryLiveAdapter(@LayoutRes int layoutResId, @Nullable List<FreeLiveEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeLiveEntity.EntityBean.ListBean item) {
        helper.<SimpleDraweeView>getView(R.id.history_live_img).setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge()));
        // Start and end are joined with " - ", so a start of 19:00 and an end of 20:30 give "19:00
        // - 20:30".
        helper.setText(R.id.history_live_name, item.getLiveName())
                .setText(R.id.history_live_teacher, "讲师：" + item.getTeacherName())
                .setText(R.id.history_live_time, item.getLessonStartTime() + " - " + item.getLessonEndTime())
                .setText(R.id.history_live_status, statusText(item));
    }

    /** 直播状态：1正在直播，2未开始，3结束 */
    static String statusText(FreeLiveEntity.EntityBean.ListBean item) {
        // Status 1 gives the live label, and 2 gives the reserved or not-started label depending
        // on isReservation. Every other value, 3 or anything unexpected such as 0, falls to
        // default and reads as ended.
        switch (item.getPlayStatus()) {
            case 1:
                return "直播中";
            case 2:
                return item.isReservation() ? "已预约" : "未开始";
            default:
                return "已结束";
        }
    }
}
