/*
 * View for Q&A earnings; showCashSuccess reports a finished withdrawal with a message.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.QaGainsEntity;

/**
 * 问答收益：收益列表、提现到账户
 */
public interface QaGainsContract {

    interface View extends BaseView<QaGainsEntity> {

        void showCashSuccess(String message);
    }
}
