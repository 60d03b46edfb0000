/*
 * Binds the home page's free live cards with image, name, teacher and start time only, from
 * StudyNewFreeLiveEntity items. Unlike FreeLiveAdapter, it shows no status label and no reserve
 * button.
 */
package com.talrivel.xuedu.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.StudyNewFreeLiveEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.UriUtils;

import java.util.List;

/**
 * @Description:首页免费直播适配器
 */
public class MainNewFreeLiveAdapter extends BaseQuickAdapter<StudyNewFreeLiveEntity.EntityBean, BaseViewHolder> {

    public MainNewFreeLiveAdapter(@LayoutRes int layoutResId, @Nullable List<StudyNewFreeLiveEntity.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyNewFreeLiveEntity.EntityBean item) {
        // The layout passed to the constructor must contain the free_live_* view ids that
        // FreeLiveAdapter rows also use.
        helper.<SimpleDraweeView>getView(R.id.free_live_img).setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge()));
        helper.setText(R.id.free_live_name, item.getLiveName())
                .setText(R.id.free_live_teacher, "讲师：" + item.getTeacherName())
                .setText(R.id.free_live_time, item.getLessonStartTime());
    }
}
