/*
 * Supplies the act_exam_my_collec layout to BaseActivity, while every data, reload, adapter and
 * result hook has an empty body.
 */
package com.talrivel.xuedu.main;

import android.view.View;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;

public class ExamMyCollecAct extends BaseActivity {


    @Override
    protected View injectTarget() {
        // No view is given to the base class as an inject target.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_my_collec;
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
    public void applyResult() {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void showDataSuccess(Object result) {

    }
}
