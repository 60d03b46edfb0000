/*
 * Collects a rating for one course chapter: three seek bars and a required text field, sent
 * through FeedBackPresenter with the course and catalog ids from the launching intent. On success
 * it posts a sticky RefreshCourseFeedBackEvent and closes. On failure it only shows the message,
 * so the input stays in place for another try.
 */
package com.talrivel.xuedu.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.FeedBackContract;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.entity.RefreshCourseFeedBackEvent;
import com.talrivel.xuedu.presenter.FeedBackPresenter;
import com.talrivel.xuedu.util.Constant;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 章节评价：课程质量、老师讲解、综合评分和评价内容
 */
public class FeedBackActivity extends BaseActivity<FeedBackPresenter, PublicEntity> implements FeedBackContract.View {

    @BindView(R.id.replay_course_back)
    ImageView replayCourseBack;
    @BindView(R.id.quality_seekBar)
    SeekBar qualitySeekBar;
    @BindView(R.id.teacher_talk_seekBar)
    SeekBar teacherTalkSeekBar;
    @BindView(R.id.complex_seekBar)
    SeekBar complexSeekBar;
    @BindView(R.id.replay_edit)
    EditText replayEdit;
    @BindView(R.id.replay_put_btn)
    TextView replayPutBtn;
    /**
     * Both ids default to 0 when the intent lacks them and are sent as given.
     */
    private int courseId;
    private int catalogId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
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
    protected void initData() {
        // The presenter must be attached before any submit click can reach putCourseFeedBack.
        mPresenter.attachView(this, this);
        courseId = getIntent().getIntExtra(Constant.COURSEID, 0);
        catalogId = getIntent().getIntExtra(Constant.CATALOG_ID, 0);
    }

    @OnClick({R.id.replay_course_back, R.id.replay_put_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.replay_course_back:
                finish();
                break;
            case R.id.replay_put_btn:
                // The text is trimmed, so input of only spaces counts as empty and is rejected
                // with a toast before any request is made.
                String content = replayEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showShortToast("请输入评价内容");
                    return;
                }
                // Scores are the raw SeekBar progress values, sent in the order quality, teacher
                // explanation, overall, followed by the text.
                mPresenter.putCourseFeedBack(courseId, catalogId, qualitySeekBar.getProgress(), teacherTalkSeekBar.getProgress(),
                        complexSeekBar.getProgress(), content);
                break;
        }
    }

    @Override
    public void showDataSuccess(PublicEntity data) {
        showShortToast("评价成功");
        // Sticky posting keeps the event in EventBus after this screen finishes, so a subscriber
        // that registers later still receives it.
        EventBus.getDefault().postSticky(new RefreshCourseFeedBackEvent());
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
