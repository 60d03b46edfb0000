/*
 * Collects feedback text and an optional contact and sends both, trimmed, through
 * FeedBackPresenter.putSysFeedBack. Blank content is rejected before sending. Success thanks the
 * user and closes the screen, and an error toasts the message.
 */
package com.talrivel.xuedu.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.FeedBackContract;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.presenter.FeedBackPresenter;

/**
 * 意见反馈
 */
public class SysFeedBackActivity extends BaseActivity<FeedBackPresenter, PublicEntity> implements FeedBackContract.View {

    private EditText contentEdt;
    private EditText contactEdt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_feed_back;
    }

    @Override
    public FeedBackPresenter getPresenter() {
        return new FeedBackPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        contentEdt = (EditText) findViewById(R.id.sys_feedback_edt);
        contactEdt = (EditText) findViewById(R.id.sys_feedback_contact_edt);
        findViewById(R.id.sys_feedback_back).setOnClickListener(v -> finish());
        findViewById(R.id.sys_feedback_put_btn).setOnClickListener(v -> {
            // Content is trimmed before the check, so input of only spaces counts as empty and is
            // not sent.
            if (TextUtils.isEmpty(contentEdt.getText().toString().trim())) {
                showShortToast("请输入反馈内容");
                return;
            }
            // The contact is optional and is sent as an empty string when left blank.
            mPresenter.putSysFeedBack(contentEdt.getText().toString().trim(), contactEdt.getText().toString().trim());
        });
    }

    @Override
    protected void initData() {
        // Attaches this view to the presenter so that the success and error callbacks reach this
        // screen.
        mPresenter.attachView(this, this);
    }

    @Override
    public void showDataSuccess(PublicEntity data) {
        showShortToast("感谢您的反馈");
        // Closes only after the server confirms the submission; on error the text stays for
        // another try.
        finish();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }
}
