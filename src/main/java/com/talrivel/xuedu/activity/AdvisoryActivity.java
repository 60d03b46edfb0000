/*
 * Web page screen that shows a title and loads the URL from the "WEB_URL" intent extra in a
 * WebView with JavaScript enabled. The back button steps back through the page history and closes
 * the screen only when there is none. No presenter is used, so the data callbacks are empty.
 */
package com.talrivel.xuedu.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;

/**
 * 网页：咨询、广告页、直播回放（WEB_URL，标题 title）
 */
public class AdvisoryActivity extends BaseActivity {
    @BindView(R.id.advisory_title)
    TextView advisoryTitle;
    @BindView(R.id.advisory_webView)
    WebView advisoryWebView;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advisory;
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        // A missing or empty "title" extra shows the fixed default title instead.
        advisoryTitle.setText(TextUtils.isEmpty(title) ? "在线咨询" : title);
        advisoryWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        advisoryWebView.setWebViewClient(new WebViewClient());
        advisoryWebView.loadUrl(getIntent().getStringExtra("WEB_URL"));
    }

    @OnClick(R.id.advisory_back)
    public void onViewClicked(View view) {
        // Goes back one page while history exists, so several taps may be needed before the screen
        // closes.
        if (advisoryWebView.canGoBack()) {
            advisoryWebView.goBack();
        } else {
            finish();
        }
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
