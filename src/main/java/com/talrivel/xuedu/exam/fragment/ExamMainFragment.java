/*
 * Shows the user's exam statistics and links to the exam screens. initData stores the bundle,
 * makes the status bar transparent, attaches this view to the presenter and asks it for exam data.
 * The presenter answers through showDataSuccess, which fills five text views, starts a circular
 * wave filled to accuracy / 100 and keeps the returned custom value. After the first pause, every
 * onResume calls initData again so the figures reload. Each click reads the stored user id and
 * drops fast repeat clicks; an id equal to Constant.USERDEFAULTID opens the login screen instead
 * of the chosen screen.
 */
package com.talrivel.xuedu.exam.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gelitenight.waveview.library.WaveView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.LoginActivity;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.exam.acticity.ExamFreeTestPaperActivity;
import com.talrivel.xuedu.exam.acticity.ExamMyHistoryActivity;
import com.talrivel.xuedu.exam.acticity.ExamRealTopicTestActivity;
import com.talrivel.xuedu.exam.contract.ExamMainContract;
import com.talrivel.xuedu.exam.entity.ExamMainEntity;
import com.talrivel.xuedu.exam.presenter.ExamMainPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.NoDoubleClickUtils;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.RecordStudyTools;
import com.talrivel.xuedu.widget.WaveHelper;

public class ExamMainFragment extends BaseFragment<ExamMainPresenter, ExamMainEntity> implements ExamMainContract.View {


    @BindView(R.id.circle_waveview)
    WaveView circleWaveview;
    @BindView(R.id.exam_dir)
    ImageView examDir;
    @BindView(R.id.exam_time)
    ImageView examTime;
    @BindView(R.id.exam_totalNum)
    TextView examTotalNum;
    @BindView(R.id.exam_paperNum)
    TextView examPaperNum;
    @BindView(R.id.exam_rank)
    TextView examRank;
    @BindView(R.id.exam_right_percent)
    TextView examRightPercent;
    @BindView(R.id.exam_score)
    TextView examScore;
    /**
     * Border drawn around the circular wave in initView: translucent white, 5 wide.
     */
    private int mBorderColor = Color.parseColor("#66ffffff");
    private int mBorderWidth = 5;
    private ExamMainPresenter examMainPresenter;
    /**
     * Stays true until the first onPause, so the first onResume does not reload; every later
     * resume calls initData again.
     */
    private boolean isFirst = true;
    /**
     * Saved by initData so onResume can call it again with the same bundle.
     */
    private Bundle firstBundle;
    private WaveHelper waveHelper;
    /**
     * Custom value from the last successful load, forwarded to the free paper screen; it stays
     * null until a load succeeds.
     */
    private String custom;

    @Override
    public ExamMainPresenter getPresenter() {
        // Builds a new presenter on each call and keeps it in the field that initData uses, so
        // this must have run before initData or attachView would hit a null reference.
        examMainPresenter = new ExamMainPresenter(getActivity());
        return examMainPresenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_exam_main;
    }

    @Override
    protected int injectTarget() {
        return R.id.exam_stateView;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void initView() {
        RecordStudyTools.getInstance().savePageCount("4");
        circleWaveview.setShapeType(WaveView.ShapeType.CIRCLE);
        circleWaveview.setBorder(mBorderWidth, mBorderColor);
        // Both wave layers get the same translucent white.
        circleWaveview.setWaveColor(Color.parseColor("#26ffffff"), Color.parseColor("#26ffffff"));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            initData(firstBundle);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirst = false;
    }


    @Override
    protected void initData(Bundle firstBundle) {
        this.firstBundle = firstBundle;
        showStatusBar();
        // The view is attached before getExamData so the presenter has a view to deliver the
        // result to.
        examMainPresenter.attachView(this, getActivity());
        examMainPresenter.getExamData();
    }

    private void showStatusBar() {
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getActivity().getWindow().getDecorView();
            // These flags let the layout extend behind the status bar, and the transparent color
            // lets that content show through.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void showFragment() {
        // Window flags belong to the whole activity, so they are set again each time this fragment
        // is shown.
        showStatusBar();
    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(ExamMainEntity examMainEntity) {
        examTotalNum.setText(String.valueOf(examMainEntity.getEntity().getTotalCount()));
        examRightPercent.setText(String.valueOf(examMainEntity.getEntity().getAccuracy()));
        examPaperNum.setText(String.valueOf(examMainEntity.getEntity().getExamCount()));
        examScore.setText(String.valueOf(examMainEntity.getEntity().getAvgScore()));
        examRank.setText(String.valueOf(examMainEntity.getEntity().getRank()));
        // The cast to float happens before the division, so an accuracy of 75 gives a wave level
        // of 0.75 rather than an integer result.
        waveHelper = new WaveHelper(circleWaveview, ((float) examMainEntity.getEntity().getAccuracy() / 100));
        waveHelper.start();
        custom = examMainEntity.getEntity().getCustom();
    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    public void unRegisterSomething() {
        // waveHelper is created only by a successful load, so it can still be null here.
        if (waveHelper != null) {
            waveHelper.cancel();
        }
    }

    @OnClick({R.id.exam_dir, R.id.exam_time, R.id.test_sites, R.id.wrong_test, R.id.free_group, R.id.real_test})
    public void onViewClicked(View view) {
        // Read on every click, so a login made on another screen takes effect without reloading
        // this fragment.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        // The id above is read even when this check then drops the click as a fast repeat.
        if (NoDoubleClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.real_test://真题测验
                // A default id opens the login screen with bundleHere instead of the real-exam
                // list.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    startActivity(ExamRealTopicTestActivity.class);
                }
                break;
            case R.id.free_group://自由组卷
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    Bundle bundle = new Bundle();
                    // Passes the last loaded custom value, which is null if no load has succeeded
                    // yet.
                    bundle.putString("custom", custom);
                    startActivity(ExamFreeTestPaperActivity.class, bundle);
                }
                break;
            case R.id.exam_dir://做题目录
                // This button has no action.
                break;
            case R.id.test_sites://考点练习
                // The test-site and wrong-question buttons open the login screen only for the
                // default id; for any other id they do nothing.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                }
                break;
            case R.id.wrong_test://错题测试
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                }
                break;
            case R.id.exam_time://我的历史
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    startActivity(ExamMyHistoryActivity.class);
                }
                break;
        }
    }
}
