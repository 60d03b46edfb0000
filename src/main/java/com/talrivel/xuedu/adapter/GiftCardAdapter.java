/*
 * Fills each gift-card row with amount, code and expiry date, and treats the activate button as
 * one-way: any status other than 0 counts as activated.
 */
package com.talrivel.xuedu.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.GiftCardEntity;

import java.util.List;

/**
 * @Description:我的礼品卡适配器，未激活的卡可激活
 */
public class GiftCardAdapter extends BaseQuickAdapter<GiftCardEntity.EntityBean.ListBean, BaseViewHolder> {

    public GiftCardAdapter(@LayoutRes int layoutResId, @Nullable List<GiftCardEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftCardEntity.EntityBean.ListBean item) {
        boolean activated = item.getStatus() != 0;
        helper.setText(R.id.gift_card_amount, "¥" + item.getAmount())
                .setText(R.id.gift_card_code, "卡号：" + item.getCode())
                .setText(R.id.gift_card_end_time, "有效期至：" + item.getEndTime())
                .setText(R.id.gift_card_activate, activated ? "已激活" : "激活")
                .addOnClickListener(R.id.gift_card_activate);
        // This runs after the chain so that the child click registered above only fires for cards
        // with status 0. An activated card's button shows the activated label and is disabled, so
        // taps on it are ignored.
        helper.getView(R.id.gift_card_activate).setEnabled(!activated);
    }
}
