/*
 * Binds settlement records with cycle number, creation time, balance and a two-way status label.
 */
package com.talrivel.xuedu.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.SettlementListEntity;

import java.util.List;

/**
 * @Description:结算中心数据适配器
 */
public class SettlenmentCenterAdapter extends BaseQuickAdapter<SettlementListEntity.EntityBean.SettlementListBean, BaseViewHolder> {

    public SettlenmentCenterAdapter(@LayoutRes int layoutResId, @Nullable List<SettlementListEntity.EntityBean.SettlementListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementListEntity.EntityBean.SettlementListBean item) {
        // Cycle 3 shows as 第3期. The status reads as settled only for the exact string SUCCESS; any
        // other value reads as still settling, including null, because the constant is the
        // receiver of equals.
        helper.setText(R.id.settlement_cycle, "第" + item.getCycleNum() + "期")
                .setText(R.id.settlement_time, item.getCreateTime())
                .setText(R.id.settlement_price, "¥" + item.getBalancePrice())
                .setText(R.id.settlement_status, "SUCCESS".equals(item.getStatus()) ? "已结算" : "结算中");
    }
}
