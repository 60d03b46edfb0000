/*
 * Binds the promotion centre's course rows with image, name and summary. It registers the share
 * button so its taps reach the adapter's child-click listener instead of the row click.
 */
package com.talrivel.xuedu.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.ExtensionEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.UriUtils;

import java.util.List;

/**
 * @Description:推广中心课程适配器
 */
public class PropeCenterAdapter extends BaseQuickAdapter<ExtensionEntity.Entity.EntityBean, BaseViewHolder> {

    public PropeCenterAdapter(@LayoutRes int layoutResId, @Nullable List<ExtensionEntity.Entity.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtensionEntity.Entity.EntityBean item) {
        helper.<SimpleDraweeView>getView(R.id.pro_center_course_img).setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge()));
        // addOnClickListener only routes the tap; what sharing does is up to the listener set by
        // the page that uses this adapter.
        helper.setText(R.id.pro_center_course_name, item.getCourseName())
                .setText(R.id.pro_center_course_summary, item.getSummary())
                .addOnClickListener(R.id.pro_center_share);
    }
}
