/*
 * View for checkout: the order data comes through showDataSuccess, and each later step has its own
 * callback: refreshed price, created order, available pay types, the payment request result, a
 * confirmed payment and the pay-again data.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.CreatOrderEntity;
import com.talrivel.xuedu.entity.GoToPayEntity;
import com.talrivel.xuedu.entity.PayAgainEnity;
import com.talrivel.xuedu.entity.PaySuccessEntity;
import com.talrivel.xuedu.entity.QueryPayTypeEntity;
import com.talrivel.xuedu.entity.RefreshPriceEntity;
import com.talrivel.xuedu.entity.SubmitOrderEntity;

/**
 * 提交订单：价格、优惠券、下单与支付
 */
public interface SubmitOrderContract {

    interface View extends BaseView<SubmitOrderEntity> {

        void showRefreshPriceData(RefreshPriceEntity entity);

        void showCreatOrderData(CreatOrderEntity entity);

        void showPayType(QueryPayTypeEntity entity);

        void showPayResult(GoToPayEntity entity);

        void showPaySuccess(PaySuccessEntity entity);

        void showPayAgain(PayAgainEnity entity);
    }
}
