/*
 * Shows each PublicEntity's message as the single text of an item_class_detail row. The layout is
 * fixed in the constructor.
 */
package com.talrivel.xuedu.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.PublicEntity;

import java.util.List;

/**
 * @Description:班级详情列表适配器
 */
public class ClassDetailAdapter extends BaseQuickAdapter<PublicEntity, BaseViewHolder> {

    public ClassDetailAdapter(@Nullable List<PublicEntity> data, Context mContext) {
        super(R.layout.item_class_detail, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, PublicEntity item) {
        helper.setText(R.id.class_detail_item_msg, item.getMessage());
    }
}
