/*
 * Lists the user's gift cards page by page and activates a card. Both calls send the stored token.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.GiftCardContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 我的礼品卡：分页列表、按卡号和密码激活
 */
public class GiftCardPresenter extends BasePresenter<GiftCardContract.View> {

    public GiftCardPresenter(Context context) {
        super(context);
    }

    public void getGiftCardList(String page) {
        request(RetrofitUtil.getDemoApi().getGiftCardList(getToken(), page), entity -> {
            // A failure returns early. On success the page is shown, and applyResult follows when
            // the page is the last one: for example, page "2" with 2 total pages.
            if (!entity.isSuccess()) {
                mView.showDataError(entity.getMessage());
                return;
            }
            mView.showGiftCardData(entity);
            if (Integer.parseInt(page) >= entity.getEntity().getTotalPageSize()) {
                mView.applyResult();
            }
        });
    }

    /** 激活礼品卡：id 为列表中的卡，"0" 表示按输入的卡号 */
    public void activationCard(String id, String code, String codePwd) {
        // The card id, code and password are sent as given; the view gets showDataSuccess or the
        // server message.
        request(RetrofitUtil.getDemoApi().activationCard(getToken(), id, code, codePwd), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
