/*
 * Binds one course review per row: the avatar is resolved through UriUtils with ONLINEPIC, then
 * come the user name, the content and the create time as given. The catalog name is shown after
 * the "评价章节：" prefix, for example "评价章节：第一章".
 */
package com.talrivel.xuedu.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.CourseDetailEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.UriUtils;

import java.util.List;

/**
 * @Description:课程评价列表适配器
 */
public class CourseDetailFeedBackAdapter extends BaseQuickAdapter<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean, BaseViewHolder> {

    public CourseDetailFeedBackAdapter(@LayoutRes int layoutResId, @Nullable List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailEntity.FeedBackEntity.EntityBean.ListBean item) {
        helper.<SimpleDraweeView>getView(R.id.feed_back_avatar).setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getAvatar()));
        helper.setText(R.id.feed_back_name, item.getUserName())
                .setText(R.id.feed_back_content, item.getContent())
                .setText(R.id.feed_back_catalog, "评价章节：" + item.getCatalogName())
                .setText(R.id.feed_back_time, item.getCreateTime());
    }
}
