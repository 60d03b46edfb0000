/*
 * Shows the exam tab: a header naming the chosen subject and major, a circular wave gauge filled
 * to the average precision, and figures for question count, paper count, score and rank. The
 * presenter fetches the major label and the exam statistics when the fragment starts, when the
 * subject picker returns RESULT_OK, and on each LoginEvent. Results come back through
 * onMajorTvSuccess, onExamDataSuccess or showDataError. Clicks open the practice screens, but a
 * logged-out user is sent to login first. lastSelectSubjectIds and custom, taken from the
 * statistics, are passed on to those screens.
 */
package com.talrivel.xuedu.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gelitenight.waveview.library.WaveView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.LoginActivity;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.contract.ExamMainNewContract;
import com.talrivel.xuedu.entity.ExamMajorTvEntity;
import com.talrivel.xuedu.entity.LoginEvent;
import com.talrivel.xuedu.exam.acticity.ExamErrorTestActivity;
import com.talrivel.xuedu.exam.acticity.ExamFreeTestPaperActivity;
import com.talrivel.xuedu.exam.acticity.ExamMyHistoryActivity;
import com.talrivel.xuedu.exam.acticity.ExamPracticeActivity;
import com.talrivel.xuedu.exam.acticity.ExamRealTopicTestActivity;
import com.talrivel.xuedu.exam.acticity.ExamSubjectNewAct;
import com.talrivel.xuedu.exam.entity.MyExamCountEntity;
import com.talrivel.xuedu.presenter.ExamMainNewPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.ToastUtil;
import com.talrivel.xuedu.widget.WaveHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试tablefragment
 */
public class ExamMainNewFragment extends BaseFragment<ExamMainNewPresenter, ExamMajorTvEntity> implements ExamMainNewContract.View {

    @BindView(R.id.toolbar_public_back)
    ImageView toolbarPublicBack;
    @BindView(R.id.toolbar_public_title)
    TextView toolbarPublicTitle;
    @BindView(R.id.to_subject_major)
    TextView toSubjectMajor;

    @BindView(R.id.circle_waveview)
    WaveView circleWaveview;
    @BindView(R.id.exam_right_percent)
    TextView examRightPercent;
    @BindView(R.id.exam_totalNum)
    TextView examTotalNum;
    @BindView(R.id.exam_score)
    TextView examScore;
    @BindView(R.id.exam_paperNum)
    TextView examPaperNum;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.exam_time)
    LinearLayout exam_time;
    @BindView(R.id.test_sites)
    LinearLayout test_sites;
    @BindView(R.id.wrong_test)
    LinearLayout wrong_test;
    @BindView(R.id.free_group)
    LinearLayout free_group;
    @BindView(R.id.real_test)
    LinearLayout real_test;
    @BindView(R.id.title_lin)
    LinearLayout title_lin;
    private WaveHelper waveHelper;
    /**
     * Border colour and width applied to the wave gauge in initView.
     */
    private int mBorderColor = Color.parseColor("#ffffff");
    private int mBorderWidth = 5;

    private ExamMainNewPresenter examMainNewPresenter;
    /**
     * Request code for the subject picker; onActivityResult reloads data only for this code
     * together with RESULT_OK.
     */
    private static final int MAJOR = 1;
    /**
     * Emptied by showDataError; while empty, the test-sites and wrong-test buttons open the
     * subject picker instead of their practice screen.
     */
    private String lastSelectSubjectIds;
    /**
     * Taken from the statistics response and forwarded to the free-test screen under the key
     * "custom"; null until that response arrives.
     */
    private String custom;
    /**
     * Id of the first child of the first subject, set only when a logged-in user gets a non-empty
     * major list.
     */
    private int childSubjectId = 0;

    @Override
    public ExamMainNewPresenter getPresenter() {
        // The presenter is kept in a field because initView and initData call it, so they rely on
        // this method having run before them.
        examMainNewPresenter = new ExamMainNewPresenter(getActivity());
        return examMainNewPresenter;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_exam_main_new;
    }






    @Override
    protected void initData(Bundle savedInstanceState) {
        // Two separate requests: the major label and the statistics. Each answer arrives on its
        // own callback, so their order is not fixed.
        examMainNewPresenter.getMajorTv();
        examMainNewPresenter.getExamData();


    }

    @Override
    protected void initView() {
        /*
         *circle wave
         */
        circleWaveview.setShapeType(WaveView.ShapeType.CIRCLE);
        circleWaveview.setBorder(mBorderWidth, mBorderColor);
        circleWaveview.setWaveColor(
                Color.parseColor("#300000CD"),
                Color.parseColor("#309400D3"));

        // Links the presenter back to this fragment so its results reach the callbacks below.
        examMainNewPresenter.attachView(this, getActivity());
        // Subscribes onLoginRefresh, so a login reloads both requests.
        EventBus.getDefault().register(this);
        toolbarPublicBack.setVisibility(View.GONE);
        toolbarPublicTitle.setText("考试");


        toolbarPublicTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LiveDetailNewAct.class);
            }
        });
    }

    @Override
    protected void doRetry() {

    }

    @OnClick({R.id.to_subject_major, R.id.exam_time, R.id.test_sites, R.id.wrong_test, R.id.free_group, R.id.real_test})
    public void onViewClicked(View view) {
        // Read fresh on each click. A value equal to USERDEFAULTID means no user is logged in, and
        // then no button gets past this check.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        switch (view.getId()) {
            case R.id.to_subject_major:
                // The picker's result is handled in onActivityResult under MAJOR.
                startActivityForResult(new Intent(getActivity(), ExamSubjectNewAct.class), MAJOR);
                break;
            case R.id.exam_time:
                startActivity(ExamMyHistoryActivity.class);
                break;
            case R.id.test_sites://考点练习
                if (TextUtils.isEmpty(lastSelectSubjectIds)) {
                    ToastUtil.show("需选择科目后进行考点练习", Toast.LENGTH_SHORT);
                    startActivityForResult(new Intent(getActivity(), ExamSubjectNewAct.class), MAJOR);
                } else {
                    ExamPracticeActivity.start(getActivity(), lastSelectSubjectIds);
                }
                break;
            case R.id.wrong_test:
                if (TextUtils.isEmpty(lastSelectSubjectIds)) {
                    ToastUtil.show("需选择科目后进行错题练习", Toast.LENGTH_SHORT);
                    startActivityForResult(new Intent(getActivity(), ExamSubjectNewAct.class), MAJOR);
                } else {
                    ExamErrorTestActivity.start(getActivity(), lastSelectSubjectIds);
                }
                break;
            case R.id.free_group:
                // The free-test screen receives the last known custom value, which may still be
                // null.
                Bundle bundle = new Bundle();
                bundle.putString("custom", custom);
                startActivity(ExamFreeTestPaperActivity.class, bundle);
                break;
            case R.id.real_test:
                startActivity(ExamRealTopicTestActivity.class);
                break;
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //当选择完科目和专业之后,更新专业和估分,考试数量和正确数量
        if (requestCode == MAJOR && resultCode == Activity.RESULT_OK) {

            examMainNewPresenter.getMajorTv();
            examMainNewPresenter.getExamData();
        }

    }

    @Override
    public void showDataSuccess(ExamMajorTvEntity result) {

    }

    @Override
    public void onMajorTvSuccess(ExamMajorTvEntity result) {
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        // Builds the label from the first subject and its first child, so the subject list must be
        // non-null and non-empty and that child list non-empty; otherwise the default label is
        // shown. Example: subject "A" with children ["B", "C"] gives "A/B".
        if (result.getEntity() != null && !result.getEntity().isEmpty() && !result.getEntity().get(0).getChildSubjectList().isEmpty()) {
            if (localUserId == Constant.USERDEFAULTID) {
                toSubjectMajor.setText("科目/专业");
            } else {
                toSubjectMajor.setText(result.getEntity().get(0).getSubjectName() + "/" + result.getEntity().get(0).getChildSubjectList().get(0).getSubjectName());
                childSubjectId = result.getEntity().get(0).getChildSubjectList().get(0).getId();
            }
        } else {
            toSubjectMajor.setText("科目/专业");
        }
    }

    @Override
    protected void showFragment() {
        super.showFragment();
        // Uses the value last stored in localUserId by a click or by the label callback, not a
        // fresh read, and resets the label on each show while no user is logged in.
        if (localUserId == Constant.USERDEFAULTID) {
            toSubjectMajor.setText("科目/专业");
        }
    }








    @Override
    public void showDataError(String msg) {
        // Clearing the subject ids routes the subject-bound buttons to the picker; all figures are
        // zeroed and the wave is drawn empty.
        lastSelectSubjectIds = "";
        examTotalNum.setText("0");
        examPaperNum.setText("0");
        examScore.setText("0.0");
        examRightPercent.setText("0.0");
        num.setText("0");
        waveHelper = new WaveHelper(circleWaveview, 0);
        waveHelper.start();

    }

    @Override
    public void onExamDataSuccess(MyExamCountEntity result) {
        // Stored for the test-sites and wrong-test buttons; an empty value makes them ask for a
        // subject first.
        lastSelectSubjectIds = result.getEntity().getLastSelectSubjectIds();
        examTotalNum.setText(result.getEntity().getTotalCount());
        examPaperNum.setText(result.getEntity().getExamCount());
        examScore.setText(result.getEntity().getAverageScore());
        examRightPercent.setText(result.getEntity().getAveragePrecision());
        num.setText(result.getEntity().getRank());

        // AveragePrecision is a percentage string and the wave level is that value divided by 100.
        // For example, "75.5" gives a level of 0.755.
        waveHelper = new WaveHelper(circleWaveview, (float) Double.parseDouble(result.getEntity().getAveragePrecision()) / 100);
        waveHelper.start();
        custom = result.getEntity().getCustom();
    }

    @Override
    public void unRegisterSomething() {
        // Stops the wave animation if one was started. waveHelper is null until one of the two
        // statistics callbacks has run.
        if (waveHelper != null)
            waveHelper.cancel();
    }

    /**
     * Delivered on the main thread; repeats the same two requests that initData makes at start-up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRefresh(LoginEvent event) {
        examMainNewPresenter.getMajorTv();
        examMainNewPresenter.getExamData();
    }

}
