/*
 * Hosts a new InformationListFragment in its content container, with a back button that closes the
 * screen. The activity fetches nothing itself, so its data callbacks stay empty.
 */
package com.talrivel.xuedu.activity;

import android.view.View;

import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.main.InformationListFragment;

/**
 * 资讯列表页：首页的资讯“更多”进入，放 InformationListFragment
 */
public class InformationListActivity extends BaseActivity {
    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_list_act;
    }

    @Override
    protected void initData() {
        InformationListFragment fragment = new InformationListFragment();
        // The code uses replace rather than add, so the container ends up holding only this
        // fragment even if another one is already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.information_list_act_content, fragment).commit();
    }

    @OnClick(R.id.information_list_act_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void showDataSuccess(Object data) {
    }

    @Override
    public void showDataError(String message) {
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }
}
