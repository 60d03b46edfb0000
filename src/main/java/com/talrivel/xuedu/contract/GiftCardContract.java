/*
 * View for gift cards; showGiftCardData delivers the card list alongside the base callbacks.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.GiftCardEntity;

/**
 * 我的礼品卡：列表与激活
 */
public interface GiftCardContract {

    interface View extends BaseView<GiftCardEntity> {

        void showGiftCardData(GiftCardEntity giftCardEntity);
    }
}
