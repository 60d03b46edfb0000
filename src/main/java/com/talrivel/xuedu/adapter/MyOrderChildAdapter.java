/*
 * Binds the goods inside one order, showing each name and a ¥ price whose visibility depends on
 * the isDetail flag.
 */
package com.talrivel.xuedu.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.MyOrderEntity;

import java.util.List;

/**
 * @Description:订单中的商品适配器
 */
public class MyOrderChildAdapter extends BaseQuickAdapter<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean, BaseViewHolder> {
    /**
     * Set once in the constructor. Through setGone, true shows the price and false removes it with
     * GONE.
     */
    private boolean isDetail;

    public MyOrderChildAdapter(@LayoutRes int layoutResId, @Nullable List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean> data, boolean isDetail) {
        super(layoutResId, data);
        this.isDetail = isDetail;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean item) {
        helper.setText(R.id.order_child_name, item.getShopName())
                .setText(R.id.order_child_price, "¥" + item.getPrice())
                .setGone(R.id.order_child_price, isDetail);
    }
}
