/*
 * A form for sending a question to an answering teacher. Submit trims the text and refuses it if
 * empty. It then passes the teacher, course, package and chapter ids from the intent extras, plus
 * the text, to the presenter's putQuestion. showPutSuccess shows the server's message and closes
 * the screen. An error equal to the logout string opens the logout dialog instead of a toast.
 */
package com.talrivel.xuedu.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.QuestionContract;
import com.talrivel.xuedu.entity.QuestionDetailEntity;
import com.talrivel.xuedu.presenter.QuestionPresenter;
import com.talrivel.xuedu.util.Constant;

/**
 * 向答疑老师提问（名师列表或课程章节进入：课程、套餐、章节）
 */
public class PutQuestionActivity extends BaseActivity<QuestionPresenter, QuestionDetailEntity> implements QuestionContract.View {
    @BindView(R.id.put_question_content)
    EditText putQuestionContent;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_put_question;
    }

    @Override
    public QuestionPresenter getPresenter() {
        return new QuestionPresenter(this);
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
    }

    /** 章节 id 有的入口以 int、有的以 String 传入 */
    private String extra(String key) {
        // Reads the extra as a plain Object, so an int and a String both become text; for example,
        // int 12 gives "12". A missing key gives "", so the presenter always gets non-null
        // strings.
        Object value = getIntent().getExtras().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    @OnClick({R.id.put_question_back, R.id.put_question_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.put_question_back:
                finish();
                break;
            case R.id.put_question_submit:
                // Trimming means text made only of spaces counts as empty and is refused.
                String content = putQuestionContent.getText().toString().trim();
                if (content.isEmpty()) {
                    showShortToast("请输入问题内容");
                    return;
                }
                // The argument order is teacher, course, package, chapter, then content. Ids that
                // the entry point did not supply are sent as "".
                mPresenter.putQuestion(extra(Constant.TEACHERID_KEY), extra("courseId"), extra("packageId"), extra("catalogId"), content);
                break;
        }
    }

    @Override
    public void showPutSuccess(String message) {
        showShortToast(message);
        finish();
    }

    @Override
    public void showDataError(String msg) {
        // The message is compared with the R.string.logout text. A match opens the base class's
        // logout dialog instead of a toast.
        if (getResources().getString(R.string.logout).equals(msg)) {
            showLogoutDialog();
        } else {
            showShortToast(msg);
        }
    }

    @Override
    public void showDataSuccess(QuestionDetailEntity data) {
    }

    @Override
    public void showCommentSuccess() {
    }

    @Override
    public void showLikeResult(String message) {
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }
}
