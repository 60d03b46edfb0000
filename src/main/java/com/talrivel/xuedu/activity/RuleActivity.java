/*
 * Shows a rules page: it sets a fixed toolbar title and renders the HTML or rich text passed in
 * the explain intent extra into explainTv with RichText. The back icon closes the screen, and the
 * remaining base-class hooks are empty.
 */
package com.talrivel.xuedu.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.zzhoujay.richtext.RichText;

public class RuleActivity extends BaseActivity {

    @BindView(R.id.toolbar_public_back)
    ImageView toolbarPublicBack;
    @BindView(R.id.toolbar_public_title)
    TextView toolbarPublicTitle;
    @BindView(R.id.explain_tv)
    TextView explainTv;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initData() {

        toolbarPublicTitle.setText("规则说明");
        String explain = getIntent().getStringExtra("explain");
        // A missing or empty extra leaves explainTv with whatever text the layout gives it.
        if (!TextUtils.isEmpty(explain)){
            RichText.from(explain).into(explainTv);
        }
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_rule;
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(Object entity) {

    }

    @Override
    public void showDataError(String msg) {

    }

    @OnClick(R.id.toolbar_public_back)
    public void onViewClicked() {
        finish();
    }
}
