/*
 * Binds membership plan entries into rows that show name and price, and marks the selected plan by
 * setting the row background to an orange outline or a grey shape, based on the item's check flag.
 */
package com.talrivel.xuedu.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.UserMemberListEntity;

import java.util.List;

public class MemberListAdapter extends BaseQuickAdapter<UserMemberListEntity.EntityBean, BaseViewHolder> {

    /**
     * The data list may be null, as the annotation allows.
     */
    public MemberListAdapter(@LayoutRes int layoutResId, @Nullable List<UserMemberListEntity.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMemberListEntity.EntityBean item) {
        helper.setText(R.id.member_title, item.getMemberName())
                .setText(R.id.member_price, String.valueOf(item.getPrice()));

        // Both branches set the background, so a recycled row never keeps another item's
        // highlight.
        if (item.isCheck()) {
            helper.setBackgroundRes(R.id.member_layout, R.drawable.btn_shape_orange_null);
        } else {
            helper.setBackgroundRes(R.id.member_layout, R.drawable.btn_shape_gray_small);
        }
    }
}
