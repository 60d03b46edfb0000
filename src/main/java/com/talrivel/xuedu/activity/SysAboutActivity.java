/*
 * Reuses the shared account form layout to show the "about us" title, the app name and a
 * current-version line; back closes the screen. It uses no presenter, and its data callbacks are
 * empty.
 */
package com.talrivel.xuedu.activity;

import android.view.View;
import android.widget.TextView;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.util.VersionUtils;

/**
 * 关于我们：应用名和当前版本
 */
public class SysAboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_form;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.my_list_title)).setText("关于我们");
        findViewById(R.id.my_list_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.my_list_header)).setText(getString(R.string.app_name));
        ((TextView) findViewById(R.id.my_list_action)).setText("当前版本：" + VersionUtils.getVersionName(this));
    }

    @Override
    public void showDataSuccess(Object data) {
    }

    @Override
    public void showDataError(String msg) {
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }
}
