/*
 * Shows the activity_bank_card layout on a BaseActivity, which reads it through getLayoutId. All
 * the other overrides have empty bodies, and injectTarget returns null, so whatever BaseActivity
 * does with these hooks gets nothing from this class.
 */
package com.talrivel.xuedu.activity;

import android.view.View;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;

public class BankCardActivity extends BaseActivity {

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }


    @Override
    public void showDataSuccess(Object entity) {

    }

    @Override
    public void showDataError(String errorMessage) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card;
    }
}
