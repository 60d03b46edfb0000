/*
 * Binds free live-session rows: each item's large mobile image, name, teacher, start time and a
 * status label go into the row, and a reserve button's taps go to the adapter's child-click
 * listener. The status label comes from HistoryLiveAdapter.statusText, so both live lists word
 * play states the same way.
 */
package com.talrivel.xuedu.adapter;

import android.content.Context;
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
 * @Description:免费直播列表适配器
 */
public class FreeLiveAdapter extends BaseQuickAdapter<FreeLiveEntity.EntityBean.ListBean, BaseViewHolder> {

    public FreeLiveAdapter(@LayoutRes int layoutResId, @Nullable List<FreeLiveEntity.EntityBean.ListBean> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeLiveEntity.EntityBean.ListBean item) {
        helper.<SimpleDraweeView>getView(R.id.free_live_img).setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge()));
        // setGone keeps the reserve button visible only for a session that has not started (play
        // status 2) and is not yet reserved. A reserved or running session hides it with GONE, so
        // the button takes no space in the row.
        helper.setText(R.id.free_live_name, item.getLiveName())
                .setText(R.id.free_live_teacher, "讲师：" + item.getTeacherName())
                .setText(R.id.free_live_time, item.getLessonStartTime())
                .setText(R.id.free_live_status, HistoryLiveAdapter.statusText(item))
                .setGone(R.id.free_live_reserve, item.getPlayStatus() == 2 && !item.isReservation())
                .addOnClickListener(R.id.free_live_reserve);
    }
}
