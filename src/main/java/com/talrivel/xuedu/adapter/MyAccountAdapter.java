/*
 * Renders one account transaction per row. The item's history type code is matched in a chain of
 * string comparisons, and each match sets four views: a Chinese type label, an icon, a sign
 * character and that sign's colour. Debit types use my_account_sale, "-" and #e9473a. Credit types
 * use my_accout_pro, "+" and #3e83e5. After the chain, the amount and creation time are written
 * the same way for every type.
 */
package com.talrivel.xuedu.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.MyAccountListEntity;

import java.util.List;

/**
 * @Description:我的账户交易记录适配器
 */
public class MyAccountAdapter extends BaseQuickAdapter<MyAccountListEntity.EntityBean.ListBean, BaseViewHolder> {
    public MyAccountAdapter(@LayoutRes int layoutResId, @Nullable List<MyAccountListEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAccountListEntity.EntityBean.ListBean item) {
        // equals is called on the getter's result, so the type must be non-null. A code matching
        // no branch leaves the label, icon, sign and sign colour as they were.
        if (item.getActHistoryType().equals("SALES")) {//"消费"
            // Consumption is a debit, so it gets the red minus styling.
            helper.setText(R.id.is_sale_tv, "消费")
                    .setBackgroundRes(R.id.is_sale_img, R.drawable.my_account_sale)
                    .setText(R.id.issale_flag, "-")
                    .setTextColor(R.id.issale_flag, Color.parseColor("#e9473a"));
        } else if (item.getActHistoryType().equals("REFUND")) {//"退费"
            // A refund comes back to the account, so it gets the blue plus styling, as do the
            // recharge types that follow.
            helper.setText(R.id.is_sale_tv, "退费")
                    .setBackgroundRes(R.id.is_sale_img, R.drawable.my_accout_pro)
                    .setText(R.id.issale_flag, "+")
                    .setTextColor(R.id.issale_flag, Color.parseColor("#3e83e5"));
        } else if (item.getActHistoryType().equals("VMLOAD")) {//"充值卡"
            helper.setText(R.id.is_sale_tv, "充值卡")
                    .setBackgroundRes(R.id.is_sale_img, R.drawable.my_accout_pro)
                    .setText(R.id.issale_flag, "+")
                    .setTextColor(R.id.issale_flag, Color.parseColor("#3e83e5"));
        } else if (item.getActHistoryType().equals("CASHLOAD")) {//"现金充值"
            helper.setText(R.id.is_sale_tv, "现金充值")
                    .setBackgroundRes(R.id.is_sale_img, R.drawable.my_accout_pro)
                    .setText(R.id.issale_flag, "+")
                    .setTextColor(R.id.issale_flag, Color.parseColor("#3e83e5"));
        } else if (item.getActHistoryType().equals("ADMINLOAD")) {//"后台充值"
            helper.setText(R.id.is_sale_tv, "后台充值")
                    .setBackgroundRes(R.id.is_sale_img, R.drawable.my_accout_pro)
                    .setText(R.id.issale_flag, "+")
                    .setTextColor(R.id.issale_flag, Color.parseColor("#3e83e5"));
        } else if (item.getActHistoryType().equals("ADMINREFUND")) {//"后台扣款"
            // An admin deduction is a debit and reuses the consumption styling.
            helper.setText(R.id.is_sale_tv, "后台扣款")
                    .setBackgroundRes(R.id.is_sale_img, R.drawable.my_account_sale)
                    .setText(R.id.issale_flag, "-")
                    .setTextColor(R.id.issale_flag, Color.parseColor("#e9473a"));
        } else if (item.getActHistoryType().equals("FORZEN_AMOUNT")) {//"冻结金额"
            // Frozen funds are shown as a debit. The matching THAW_AMOUNT branch below shows them
            // as a credit.
            helper.setText(R.id.is_sale_tv, "冻结金额")
                    .setBackgroundRes(R.id.is_sale_img, R.drawable.my_account_sale)
                    .setText(R.id.issale_flag, "-")
                    .setTextColor(R.id.issale_flag, Color.parseColor("#e9473a"));
        } else if (item.getActHistoryType().equals("THAW_AMOUNT")) {//"解冻金额"
            helper.setText(R.id.is_sale_tv, "解冻金额")
                    .setBackgroundRes(R.id.is_sale_img, R.drawable.my_accout_pro)
                    .setText(R.id.issale_flag, "+")
                    .setTextColor(R.id.issale_flag, Color.parseColor("#3e83e5"));
        } else if (item.getActHistoryType().equals("SPREAD")) {//"推广收益"
            // Promotion income, promotion bonuses and onlooker income each count as credits.
            helper.setText(R.id.is_sale_tv, "推广收益")
                    .setBackgroundRes(R.id.is_sale_img, R.drawable.my_accout_pro)
                    .setText(R.id.issale_flag, "+")
                    .setTextColor(R.id.issale_flag, Color.parseColor("#3e83e5"));
        } else if (item.getActHistoryType().equals("REWARD")) {//"推广奖金收益"
            helper.setText(R.id.is_sale_tv, "推广奖金收益")
                    .setBackgroundRes(R.id.is_sale_img, R.drawable.my_accout_pro)
                    .setText(R.id.issale_flag, "+")
                    .setTextColor(R.id.issale_flag, Color.parseColor("#3e83e5"));
        } else if (item.getActHistoryType().equals("ATTEND")) {//"问题围观收益"
            helper.setText(R.id.is_sale_tv, "问题围观收益")
                    .setBackgroundRes(R.id.is_sale_img, R.drawable.my_accout_pro)
                    .setText(R.id.issale_flag, "+")
                    .setTextColor(R.id.issale_flag, Color.parseColor("#3e83e5"));
        } else if (item.getActHistoryType().equals("CASH")) {//"提现"
            // A withdrawal is a debit. REFUND_CASH, its reversal, is a credit.
            helper.setText(R.id.is_sale_tv, "提现")
                    .setBackgroundRes(R.id.is_sale_img, R.drawable.my_account_sale)
                    .setText(R.id.issale_flag, "-")
                    .setTextColor(R.id.issale_flag, Color.parseColor("#e9473a"));
        } else if (item.getActHistoryType().equals("REFUND_CASH")) {//"回退提现"
            helper.setText(R.id.is_sale_tv, "回退提现")
                    .setBackgroundRes(R.id.is_sale_img, R.drawable.my_accout_pro)
                    .setText(R.id.issale_flag, "+")
                    .setTextColor(R.id.issale_flag, Color.parseColor("#3e83e5"));
        }

        // The amount is written as plain String.valueOf text with no sign of its own. Its
        // direction comes only from issale_flag, and the time string is shown exactly as received.
        helper.setText(R.id.account_price, String.valueOf(item.getTrxAmount()))
                .setText(R.id.account_creat_time, item.getCreateTime());

    }
}
