/*
 * Pages through the user's playback history via MinePresenter.getPlayHistory, starting with page 1
 * and requesting the next page on load-more. Each result goes to showPage with the requested page
 * and the total page count. Rows show the course name, chapter name and time. Tapping a row
 * reopens the course, in LiveDetailNewAct for live courses or CourseDetailActivity otherwise,
 * passing the chapter id and the saved position.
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
import com.talrivel.xuedu.presenter.MinePresenter;
import com.talrivel.xuedu.entity.BaseBean;
import com.talrivel.xuedu.entity.PlayHistoryEntity;
import com.talrivel.xuedu.main.LiveDetailNewAct;
import com.talrivel.xuedu.util.Constant;

/**
 * 播放历史：点击从上次的位置继续学习
 */
public class MyPlayHisToryAct extends BaseActivity<MinePresenter, BaseBean<PlayHistoryEntity>> implements MineContract.View<BaseBean<PlayHistoryEntity>> {

    private BaseQuickAdapter<PlayHistoryEntity.ListBean, BaseViewHolder> adapter;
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
        ((TextView) findViewById(R.id.my_list_title)).setText("播放历史");
        findViewById(R.id.my_list_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<PlayHistoryEntity.ListBean, BaseViewHolder>(R.layout.item_my_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, PlayHistoryEntity.ListBean item) {
                helper.setText(R.id.item_title_tv, item.getCourseName())
                        .setText(R.id.item_sub_tv, item.getCatalogName() + "  " + item.getTime());
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            PlayHistoryEntity.ListBean item = adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, item.getCourseId());
            bundle.putString(Constant.COURSE_TYPE_KEY, item.getCourseTypeKey());
            bundle.putString(Constant.COURSE_IMG_KEY, item.getImage());
            bundle.putString(Constant.COURSE_NAME, item.getCourseName());
            // This key is the literal "catalogId", not a Constant like the other keys, so the
            // receiving screen must read that exact string.
            bundle.putInt("catalogId", item.getCatalogId());
            // The duration is multiplied by 1000 as a long, so 95 becomes 95000. The long literal
            // makes the product a long, so large values do not overflow int.
            bundle.putLong(Constant.COURSE_PLAY_HISTORY_TIME, item.getDuration() * 1000L);
            // Routing matches the course list: only "LIVE" opens the live screen, and anything
            // else, null included, opens CourseDetailActivity.
            startActivity("LIVE".equals(item.getCourseTypeKey()) ? LiveDetailNewAct.class : CourseDetailActivity.class, bundle);
        });
        adapter.setOnLoadMoreListener(() -> mPresenter.getPlayHistory(++currentPage), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        // The list loads once, after attachView; unlike the member screen, returning here does not
        // refresh it.
        mPresenter.getPlayHistory(currentPage);
    }

    @Override
    public void showDataSuccess(BaseBean<PlayHistoryEntity> data) {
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
