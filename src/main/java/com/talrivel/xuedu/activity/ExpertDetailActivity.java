/*
 * Shows one teacher's profile from the serializable bean passed in the launching intent and, when
 * the intent's question flag is non-zero, offers a button that opens PutQuestionActivity for that
 * teacher. initData reads the bean, the teacher id and the flag once. onViewClicked later reuses
 * the stored id and flag, and sends signed-out users to LoginActivity instead.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.entity.ExperListEntity;
import com.talrivel.xuedu.util.Constant;

/**
 * 名师详情：头像、学历、简介；答疑老师可以提问
 */
public class ExpertDetailActivity extends BaseActivity {
    @BindView(R.id.expert_detail_img)
    ImageView expertDetailImg;
    @BindView(R.id.expert_detail_name)
    TextView expertDetailName;
    @BindView(R.id.expert_detail_education)
    TextView expertDetailEducation;
    @BindView(R.id.expert_detail_career)
    TextView expertDetailCareer;
    @BindView(R.id.expert_detail_question)
    TextView expertDetailQuestion;
    /**
     * Teacher id from the intent, 0 when the extra is absent; it is passed on unchanged to
     * PutQuestionActivity.
     */
    private int teacherId;
    /**
     * A non-zero value shows the question button, and 0, which is also the default when the extra
     * is missing, hides it. The same value is forwarded, so the question screen sees the flag this
     * screen saw.
     */
    private int isQuestion;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_detail;
    }

    @Override
    protected void initData() {
        ExperListEntity.EntityBean.ListBean bean = (ExperListEntity.EntityBean.ListBean) getIntent().getSerializableExtra("teacherBean");
        teacherId = getIntent().getIntExtra(Constant.TEACHERID_KEY, 0);
        isQuestion = getIntent().getIntExtra(Constant.IS_QUESTION, 0);
        expertDetailName.setText(bean.getTeacherName());
        expertDetailEducation.setText(bean.getEducation());
        expertDetailCareer.setText(bean.getCareer());
        // The portrait loads only when an image map is present; otherwise the ImageView keeps what
        // its layout gives it.
        if (bean.getImageMap() != null)
            Glide.with(this).load(bean.getImageMap().getMobileUrlMap().getLarge()).into(expertDetailImg);
        expertDetailQuestion.setVisibility(isQuestion == 0 ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.expert_detail_back, R.id.expert_detail_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.expert_detail_back:
                finish();
                break;
            case R.id.expert_detail_question:
                // A user id equal to the default id means no one is signed in, so the login screen
                // opens with this activity's bundle and the question screen is not started.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.IS_QUESTION, isQuestion);
                bundle.putInt(Constant.TEACHERID_KEY, teacherId);
                startActivity(PutQuestionActivity.class, bundle);
                break;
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
