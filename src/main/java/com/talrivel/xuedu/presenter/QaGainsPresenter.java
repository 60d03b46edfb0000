/*
 * Manages question-and-answer earnings. One request loads a page of earning records, and another
 * moves withdrawable earnings into the account balance. Both identify the user by getUserId().
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.QaGainsContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 问答收益：分页的收益记录，可提现收益转入账户余额
 */
public class QaGainsPresenter extends BasePresenter<QaGainsContract.View> {

    public QaGainsPresenter(Context context) {
        super(context);
    }

    public void getQaGains(String page) {
        request(RetrofitUtil.getDemoApi().getQaGains(String.valueOf(getUserId()), page), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
                // page must parse as an integer; at or past the server's page count, e.g. "5" of
                // 5, the view is told the list is finished.
                if (Integer.parseInt(page) >= entity.getEntity().getTotalPageSize()) {
                    mView.applyResult();
                }
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void cashToAccount() {
        request(RetrofitUtil.getDemoApi().cashQaGains(String.valueOf(getUserId())), entity -> {
            if (entity.isSuccess()) {
                // On success the view shows the server's own message, not a fixed text.
                mView.showCashSuccess(entity.getMessage());
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
