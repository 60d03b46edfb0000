/*
 * Shows one of two lesson-choosing fragments inside a container, picked by the learning flag the
 * launching intent carries. initData reads the flag and puts it into an argument Bundle. For
 * LEARNING_SUB it adds GuideChooseLessonOne; for LEARNING_SUB_CHILD it also forwards the subject
 * ids string and adds GuideChooseLessonTwo. If the flag matches neither constant, nothing is added
 * and the container stays empty. The close button finishes the activity.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.fragment.GuideChooseLessonOne;
import com.talrivel.xuedu.fragment.GuideChooseLessonTwo;
import com.talrivel.xuedu.util.Constant;

public class LearningAddActivity extends BaseActivity {

    @BindView(R.id.guide_choose_lesson_fragment)
    FrameLayout guideChooseLessonFragment;
    private FragmentTransaction fragmentTransaction;
    private GuideChooseLessonOne guideChooseLessonFragmentOne;
    private GuideChooseLessonTwo guideChooseLessonFragmentTwo;
    /**
     * Read once in initData and compared against Constant.LEARNING_SUB and
     * Constant.LEARNING_SUB_CHILD to choose which fragment to show.
     */
    private int learningFlag;
    private FragmentManager supportFragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_learning_add;
    }

    @Override
    protected View injectTarget() {
        // No inject target view is given here, unlike LoginActivity, which returns its card view.
        return null;
    }

    @Override
    protected void initData() {

        // A missing extra gives 0, which is then compared with the two constants like any other
        // value.
        learningFlag = getIntent().getIntExtra(Constant.LEARNING_FLAG, 0);
        supportFragmentManager = getSupportFragmentManager();
        // One transaction is opened, and at most one branch below adds to it and commits it.
        fragmentTransaction = supportFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // The flag goes into the arguments in both branches, so either fragment can read it back
        // from its arguments.
        bundle.putInt(Constant.LEARNING_FLAG, learningFlag);
        if (learningFlag == Constant.LEARNING_SUB) {
            guideChooseLessonFragmentOne = new GuideChooseLessonOne();
            guideChooseLessonFragmentOne.setArguments(bundle);
            fragmentTransaction.add(R.id.guide_choose_lesson_fragment, guideChooseLessonFragmentOne).commit();
        } else if(learningFlag == Constant.LEARNING_SUB_CHILD){
            // Subject ids are forwarded only to the second fragment; if the intent lacks the extra
            // this is null and is put into the bundle as null.
            String subject_ids = getIntent().getStringExtra(Constant.SUBJECT_IDS);
            bundle.putString(Constant.SUBJECT_IDS, subject_ids);
            guideChooseLessonFragmentTwo = new GuideChooseLessonTwo();
            guideChooseLessonFragmentTwo.setArguments(bundle);
            fragmentTransaction.add(R.id.guide_choose_lesson_fragment, guideChooseLessonFragmentTwo).commit();
        }
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(Object o) {

    }

    @Override
    public void showDataError(String msg) {

    }

    @OnClick(R.id.guide_choose_lesson_close)
    public void onViewClicked() {
        // The close button just finishes the activity, whichever fragment is showing.
        finish();
    }
}
