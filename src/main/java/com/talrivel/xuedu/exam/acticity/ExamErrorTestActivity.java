/*
 * Entry screen for practising previously wrong questions of one subject in three modes: ordered,
 * random and high-frequency. start() puts the subject id in the intent and initData reads it back.
 * For a logged-in user, each mode button asks ExamErrorTestPresenter to create the exam. The
 * presenter replies through showErrorExam, which opens ExamBeginAcitivity with the returned
 * entity.
 */
package com.talrivel.xuedu.exam.acticity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.LoginActivity;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.exam.contract.ExamErrorTestContract;
import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.QuestionContentEntity;
import com.talrivel.xuedu.exam.presenter.ExamErrorTestPresenter;
import com.talrivel.xuedu.util.Constant;

public class ExamErrorTestActivity extends BaseActivity<ExamErrorTestPresenter, QuestionContentEntity> implements ExamErrorTestContract.View {

    private ExamErrorTestPresenter examErrorTestPresenter;

    private String subjectId;

    @Override
    public ExamErrorTestPresenter getPresenter() {
        examErrorTestPresenter = new ExamErrorTestPresenter(this);
        return examErrorTestPresenter;
    }


    /**
     * Launch helper; the "subjectId" extra set here is the one initData reads, so starting the
     * screen any other way leaves subjectId null.
     */
    public static void start(Context context, String subjectId) {
        Intent intent = new Intent(context, ExamErrorTestActivity.class);
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.error_state_view);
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
    public int getLayoutId() {
        return R.layout.act_exam_error_test;
    }

    @Override
    protected void initView() {
        examErrorTestPresenter.attachView(this, this);

    }

    @Override
    protected void initData() {
        subjectId = getIntent().getStringExtra("subjectId");
    }

    @Override
    public void showDataSuccess(QuestionContentEntity questionContentEntity) {
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }


    @OnClick({R.id.exam_error_test_back, R.id.error_sort, R.id.error_random, R.id.error_high_frequency})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_error_test_back:
                finish();
                break;
            case R.id.error_sort:
                // A localUserId equal to Constant.USERDEFAULTID is treated as not logged in, so
                // the user is sent to LoginActivity instead of starting the exam; the same check
                // guards all three mode buttons.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    // The three buttons differ only in the mode string sent: "1" for error_sort,
                    // "2" for error_random and "3" for error_high_frequency.
                    mPresenter.startErrorExam(subjectId, String.valueOf(1));
                }
                break;
            case R.id.error_random:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    mPresenter.startErrorExam(subjectId, String.valueOf(2));
                }
                break;
            case R.id.error_high_frequency:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    mPresenter.startErrorExam(subjectId, String.valueOf(3));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Presenter callback after the exam is created; only the entity inside the response is passed
     * on to the exam screen.
     */
    @Override
    public void showErrorExam(CreateCustomExamEntity createCustomExamEntity) {
        ExamBeginAcitivity.start(this, createCustomExamEntity.getEntity());
    }
}
