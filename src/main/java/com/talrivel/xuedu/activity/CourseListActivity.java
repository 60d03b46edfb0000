/*
 * Hosts a single CourseListFragment under a title bar. The whole launch bundle becomes the
 * fragment's arguments, so any keys the caller sets reach the list unchanged.
 */
package com.talrivel.xuedu.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.main.CourseListFragment;
import com.talrivel.xuedu.util.Constant;

/**
 * 课程列表页：首页的科目和“更多”进入，放 CourseListFragment（COURSEID 为科目）
 */
public class CourseListActivity extends BaseActivity {
    @BindView(R.id.course_list_act_title)
    TextView courseListActTitle;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_list_act;
    }

    @Override
    protected void initData() {
        String name = getIntent().getStringExtra(Constant.COURSE_NAME);
        // A missing or empty COURSE_NAME falls back to the all-courses title.
        courseListActTitle.setText(TextUtils.isEmpty(name) ? "全部课程" : name);
        CourseListFragment fragment = new CourseListFragment();
        fragment.setArguments(getIntent().getExtras());
        // replace() puts a new fragment into the container each time initData runs, dropping
        // whatever was there before.
        getSupportFragmentManager().beginTransaction().replace(R.id.course_list_act_content, fragment).commit();
    }

    @OnClick(R.id.course_list_act_back)
    public void onViewClicked(View view) {
        finish();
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
