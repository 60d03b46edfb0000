/*
 * Binds each earning within a settlement cycle: goods name, order number, buyer, order amount,
 * income, income type and time, each with its own label prefix.
 */
package com.talrivel.xuedu.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.InComeListEntity;

import java.util.List;

/**
 * @Description:结算周期内的收益明细适配器
 */
public class TotalIncomeCenterAdapter extends BaseQuickAdapter<InComeListEntity.EntityBean, BaseViewHolder> {

    public TotalIncomeCenterAdapter(@LayoutRes int layoutResId, @Nullable List<InComeListEntity.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InComeListEntity.EntityBean item) {
        // Income is prefixed with +¥, so 12.5 shows as +¥12.5. The type reads as reward income
        // only for the exact string REWARD; every other value, null included, reads as promotion
        // income.
        helper.setText(R.id.earing_shop_name, item.getShopName())
                .setText(R.id.earing_order_no, "订单号：" + item.getOrderNo())
                .setText(R.id.earing_user_name, "购买人：" + item.getUserName())
                .setText(R.id.earing_price, "订单金额：¥" + item.getPrice())
                .setText(R.id.earing_income_price, "+¥" + item.getIncomePrice())
                .setText(R.id.earing_income_type, "REWARD".equals(item.getIncomeType()) ? "奖励收益" : "推广收益")
                .setText(R.id.earing_time, item.getCreateTime());
    }
}
