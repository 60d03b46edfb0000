/*
 * Pages through the user's courses via MinePresenter.getMyCourse, starting at page 1 and asking
 * for the next page whenever the adapter requests more. Each response goes to BaseActivity's
 * showPage with the page number just requested and the total page count. Tapping a course opens
 * LiveDetailNewAct for live courses or CourseDetailActivity otherwise, passing the id, type, large
 * image URL and name.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.MineContract;
import com.talrivel.xuedu.entity.MyCourseEntity;
import com.talrivel.xuedu.presenter.MinePresenter;
import com.talrivel.xuedu.adapter.MyCourseAdapter;
import com.talrivel.xuedu.main.LiveDetailNewAct;
import com.talrivel.xuedu.util.Constant;

/**
 * 我的课程：点击课程去学习
 */
public class MyCourseAct extends BaseActivity<MinePresenter, MyCourseEntity> implements MineContract.View<MyCourseEntity> {

    private BaseQuickAdapter<MyCourseEntity.EntityBean.ListBean, BaseViewHolder> adapter;
    /**
     * Holds the page last requested. The load-more callback increments it before the request, so
     * showDataSuccess reports the page whose data it received.
     */
    private int currentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_list;
    }

    @Override
    public MinePresenter getPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.my_list_title)).setText("我的课程");
        findViewById(R.id.my_list_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCourseAdapter(R.layout.item_my_course, null, this);
        adapter.setOnItemClickListener((a, view, position) -> {
            MyCourseEntity.EntityBean.CourseBean course = adapter.getItem(position).getCourse();
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, course.getId());
            bundle.putString(Constant.COURSE_TYPE_KEY, course.getCourseTypeKey());
            bundle.putString(Constant.COURSE_IMG_KEY, course.getImageMap().getMobileUrlMap().getLarge());
            bundle.putString(Constant.COURSE_NAME, course.getCourseName());
            // Only the exact type key "LIVE" picks the live screen; any other value, null
            // included, opens CourseDetailActivity.
            startActivity("LIVE".equals(course.getCourseTypeKey()) ? LiveDetailNewAct.class : CourseDetailActivity.class, bundle);
        });
        adapter.setOnLoadMoreListener(() -> mPresenter.getMyCourse(++currentPage), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        // The first page is requested only after attachView, so the presenter has a view to report
        // to.
        mPresenter.getMyCourse(currentPage);
    }

    @Override
    public void showDataSuccess(MyCourseEntity data) {
        showPage(adapter, currentPage, data.getEntity().getList(), data.getEntity().getTotalPageSize());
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
