/*
 * Hosts a screen that shows one lesson-choosing fragment and closes when the back icon is tapped.
 * Its data callbacks are left empty, and initData adds the fragment only if it is not already
 * attached under its tag.
 */
package com.talrivel.xuedu.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.fragment.ChooseLessonExperFragment;

public class TeacherActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher;
    }


    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(Object entity) {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initData() {
        // The FragmentManager restores attached fragments when the activity is recreated, so this
        // tag check stops a second copy being added on top.
        if (getSupportFragmentManager().findFragmentByTag("teacher_Fragment_tag") == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment, ChooseLessonExperFragment.getInstance(), "teacher_Fragment_tag");
            transaction.commit();
        }
    }

    @Override
    protected void reloadActivity() {

    }

    /**
     * Finishing the activity is the only action for the back icon; clicks on any other id do
     * nothing.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
