/*
 * Binds the recommended news items inside a news detail page: image, title, brief, view count and
 * creation time. Its convert matches InformationListFragmentAdapter's, but it takes
 * RecommendListBean items, so the two need separate adapter types.
 */
package com.talrivel.xuedu.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.InformationListEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.UriUtils;

import java.util.List;

/**
 * @Description:资讯详情中的推荐资讯适配器
 */
public class InformationDetailsAdapter extends BaseQuickAdapter<InformationListEntity.EntityBean.RecommendListBean, BaseViewHolder> {

    public InformationDetailsAdapter(@LayoutRes int layoutResId, @Nullable List<InformationListEntity.EntityBean.RecommendListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationListEntity.EntityBean.RecommendListBean item) {
        helper.<SimpleDraweeView>getView(R.id.information_item_img).setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge()));
        // The view count is joined with the viewed suffix, so a count of 120 shows 120 followed by
        // that suffix. It uses the same information_item view ids as the news list adapter.
        helper.setText(R.id.information_item_title, item.getTitle())
                .setText(R.id.information_item_brief, item.getBriefIntroduction())
                .setText(R.id.information_item_click, item.getClickNum() + "人浏览")
                .setText(R.id.information_item_time, item.getCreateTime());
    }
}
