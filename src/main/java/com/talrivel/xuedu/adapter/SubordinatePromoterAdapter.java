/*
 * Binds the list of subordinate promoters, each row showing nickname, mobile number, join time and
 * order count.
 */
package com.talrivel.xuedu.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.AgentUserListBean;

import java.util.List;

/**
 * @Description:下级推广员适配器
 */
public class SubordinatePromoterAdapter extends BaseQuickAdapter<AgentUserListBean.AgentUserBean, BaseViewHolder> {

    public SubordinatePromoterAdapter(@LayoutRes int layoutResId, @Nullable List<AgentUserListBean.AgentUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentUserListBean.AgentUserBean item) {
        // The order count is joined with the 单 suffix, so 5 orders show as 5单. The other fields
        // are shown as the bean's getters return them.
        helper.setText(R.id.subord_name, item.getNickname())
                .setText(R.id.subord_mobile, item.getMobile())
                .setText(R.id.subord_time, item.getCreateTime())
                .setText(R.id.subord_order_num, item.getOrderNum() + "单");
    }
}
