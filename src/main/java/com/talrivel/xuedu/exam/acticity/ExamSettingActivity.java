/*
 * Settings screen for one exam option, whether answers are shown, held by a checkbox whose checked
 * state means answers are hidden. The incoming flag sets the box when the screen starts, and both
 * the back icon and the back event leave through finishBack, which returns the inverted box state
 * to the caller.
 */
package com.talrivel.xuedu.exam.acticity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.util.Constant;

public class ExamSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.exam_setting_back)
    ImageView examSettingBack;
    @BindView(R.id.exam_set_answerbox)
    CheckBox examSetAnswerbox;


    //显示答案结果码
    private int RESULTCODE = 802;
    //是否显示答案
    private boolean isShowAnswer = false;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra counts as false, so the box starts checked.
        boolean showAnswer = intent.getBooleanExtra(Constant.EXAM_SHOW_ANSWER, false);
        //是否显示答案
        if (showAnswer) {
            examSetAnswerbox.setChecked(false);
        } else {
            examSetAnswerbox.setChecked(true);
        }
        // The listener is attached after the initial setChecked, so that first setting does not
        // reach onCheckedChanged.
        examSetAnswerbox.setOnCheckedChangeListener(this);
    }

    @OnClick(R.id.exam_setting_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_setting_back:
                finishBack();
                break;
        }
    }

    /**
     * 关闭设置页面
     */
    private void finishBack() {
        // The flag is read again from the box here, so the result is right even if the listener
        // never fired; an unchecked box returns true.
        Intent intent = new Intent();
        //是否显示答案，结果返回给上一页面
        if (!examSetAnswerbox.isChecked())
            isShowAnswer = true;
        else
            isShowAnswer = false;

        intent.putExtra(Constant.EXAM_SHOW_ANSWER, isShowAnswer);
        // The caller gets 802 rather than RESULT_OK and must match on that code.
        setResult(RESULTCODE, intent);
        finish();
    }

    @Override
    public void showDataSuccess(Object obj) {

    }

    @Override
    public void showDataError(String s) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_setting;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void onBackPressedEvent() {
        // The system back takes the same path, so the choice is returned either way.
        finishBack();
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Same inversion as finishBack, which overwrites this value on exit anyway.
        if (!isChecked)
            isShowAnswer = true;
        else
            isShowAnswer = false;

    }
}
