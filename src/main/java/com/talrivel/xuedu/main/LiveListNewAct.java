/*
 * Runs the live list screen. initView sets the toolbar title and picks up the list fragment
 * declared in the layout. Clicks on the back button close the activity, and clicks on the
 * classification and sort bars are passed to that fragment. Of the presenter callbacks, only
 * showDataError does anything here: it shows the message as a short toast. initView must run
 * before any click, because it is where the fragment reference is set.
 */
package com.talrivel.xuedu.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.entity.LiveCourseListEntity;
import com.talrivel.xuedu.presenter.LiveListNewActPresenter;

/**
 * 直播列表页：标题栏和直播列表（LiveListNewActFragment 的分类、排序、分页列表）
 */
public class LiveListNewAct extends BaseActivity<LiveListNewActPresenter, LiveCourseListEntity> {

    /**
     * Bound by ButterKnife from act_live_list_new, so every id below must exist in that layout.
     * The classification and sort views are bound here, but clicks on them are handled by the
     * fragment.
     */
    @BindView(R.id.toolbar_public_back)
    ImageView toolbarPublicBack;
    @BindView(R.id.toolbar_public_title)
    TextView toolbarPublicTitle;
    @BindView(R.id.rec_live)
    RecyclerView recLive;
    @BindView(R.id.classification_text)
    TextView classificationText;
    @BindView(R.id.classification_image)
    ImageView classificationImage;
    @BindView(R.id.classification_layout)
    LinearLayout classificationLayout;
    @BindView(R.id.sort_text)
    TextView sortText;
    @BindView(R.id.sort_image)
    ImageView sortImage;
    @BindView(R.id.sort_layout)
    LinearLayout sortLayout;
    @BindView(R.id.courseList_title_bottom_line)
    TextView courseListTitleBottomLine;
    @BindView(R.id.courseList_refresh)
    BGARefreshLayout courseListRefresh;

    /**
     * Set in initView and null until then. It stays null if the layout has no fragment with id
     * live_list_fragment, and in that case a classification or sort click would throw.
     */
    private LiveListNewActFragment liveListFragment;

    @Override
    public int getLayoutId() {
        return R.layout.act_live_list_new;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        toolbarPublicTitle.setText("直播列表");
        // The cast requires the fragment with this id to be a LiveListNewActFragment, otherwise it
        // throws ClassCastException.
        liveListFragment = (LiveListNewActFragment) getSupportFragmentManager().findFragmentById(R.id.live_list_fragment);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.toolbar_public_back, R.id.classification_layout, R.id.sort_layout})
    public void onViewClicked(View view) {
        // Only the back button is handled here. The other two ids from @OnClick reach the fragment
        // with the same View, so its onViewClicked must tell them apart by id.
        if (view.getId() == R.id.toolbar_public_back) {
            finish();
        } else {
            //分类、排序由列表页处理
            liveListFragment.onViewClicked(view);
        }
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void showDataSuccess(LiveCourseListEntity entity) {
    }

    @Override
    public void showDataError(String msg) {
        // Any load error is shown only as a short toast with the server's message.
        showShortToast(msg);
    }
}
