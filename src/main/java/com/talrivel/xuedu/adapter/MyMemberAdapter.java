/*
 * Binds membership purchase records into rows showing the shop name, creation time and the price
 * with a "¥" prefix.
 */
package com.talrivel.xuedu.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.UserMemberBuyRecord;

public class MyMemberAdapter extends BaseQuickAdapter<UserMemberBuyRecord.EntityBean.ListBean, BaseViewHolder> {

    /**
     * No data list is passed, so the adapter starts with no items, and records must be supplied
     * later through the base adapter's data methods.
     */
    public MyMemberAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMemberBuyRecord.EntityBean.ListBean item) {
        helper.setText(R.id.member_record_name, item.getShopName())
                .setText(R.id.member_record_date, item.getCreateTime())
                .setText(R.id.member_record_price, "¥" + item.getPrice());
    }
}
