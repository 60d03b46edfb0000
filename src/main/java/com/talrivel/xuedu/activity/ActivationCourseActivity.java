/*
 * Screen that shows a purchased course's name and lets the user activate it. The course name and
 * order number arrive as intent extras, and the activate button hands the order number to the
 * presenter. On success it shows the server message, posts an EventBus Message with what 1104 so
 * other screens can react, and closes; on error it only shows a toast.
 */
package com.talrivel.xuedu.activity;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.presenter.ActivationCoursePresenter;
import com.talrivel.xuedu.util.Constant;

import org.greenrobot.eventbus.EventBus;

/**
 * 激活已购买的课程，激活后课程详情刷新（1104）
 */
public class ActivationCourseActivity extends BaseActivity<ActivationCoursePresenter, PublicEntity> {
    @BindView(R.id.activation_course_name)
    TextView activationCourseName;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activation_course;
    }

    @Override
    public ActivationCoursePresenter getPresenter() {
        return new ActivationCoursePresenter(this);
    }

    @Override
    protected void initData() {
        // The presenter must be attached before the button can trigger activateCourse.
        mPresenter.attachView(this, this);
        activationCourseName.setText(getIntent().getStringExtra(Constant.COURSE_NAME));
    }

    @OnClick({R.id.activation_back, R.id.activation_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activation_back:
                finish();
                break;
            case R.id.activation_btn:
                // A missing ORDER_NUM extra falls back to 0, so "0" is sent.
                mPresenter.activateCourse(String.valueOf(getIntent().getIntExtra(Constant.ORDER_NUM, 0)));
                break;
        }
    }

    @Override
    public void showDataSuccess(PublicEntity data) {
        // Toast first, then the event, then finish; subscribers get the message even though this
        // screen closes right away.
        showShortToast(data.getMessage());
        Message msg = new Message();
        // Subscribers receiving android.os.Message tell this event apart by its what code.
        msg.what = 1104;
        EventBus.getDefault().post(msg);
        finish();
    }

    @Override
    public void showDataError(String msg) {
        // The screen stays open so the user can retry.
        showShortToast(msg);
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }
}
