/*
 * Shows a promotion summary (income, customers, orders, sub-promoters) above a paged list of
 * recommended courses with pull-to-refresh and load-more. initView wires the refresh layout, the
 * recycler view and an adapter over courseListDatas. initData and the two refresh callbacks each
 * send both presenter requests, the summary request and a page request for currentPage, with the
 * user id from preferences. Results come back through setPopularizeMainData and setExtension, or
 * together through showDataSuccess; these update the header and the share fields and then replace
 * or append list rows according to currentPage. initView relies on getPresenter having already
 * assigned promotionCenterPresenter.
 */
package com.talrivel.xuedu.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.adapter.PropeCenterAdapter;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.contract.PromotionCenterContract;
import com.talrivel.xuedu.entity.ExtensionEntity;
import com.talrivel.xuedu.entity.PromotionDataEntity;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.presenter.PromotionCenterPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.RefreshUtil;
import com.talrivel.xuedu.widget.BottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 推广中心主页
 */
public class PromotionCenterActivity extends BaseActivity<PromotionCenterPresenter, PromotionDataEntity> implements PromotionCenterContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.total_income)
    TextView totalIncome;
    @BindView(R.id.red_point)
    ImageView redPoint;
    @BindView(R.id.client_num)
    TextView clientNum;
    @BindView(R.id.popularize_order)
    TextView popularizeOrder;
    @BindView(R.id.popularize_user)
    TextView popularizeUser;
    @BindView(R.id.popularize_recyclerView)
    RecyclerView popularizeRecyclerView;
    @BindView(R.id.popularize_refresh)
    BGARefreshLayout popularizeRefresh;
    @BindView(R.id.invite_friends_btn)
    LinearLayout inviteBtn;
    private PromotionCenterPresenter promotionCenterPresenter;
    private PropeCenterAdapter propeCenterAdapter;
    /**
     * Backing list handed to the adapter in initView; the adapter's setNewData/addData then manage
     * the rows.
     */
    private List<ExtensionEntity.Entity.EntityBean> courseListDatas;
    private Bundle bundle;
    /**
     * Page number of the request in flight; 1 means the response replaces the list instead of
     * appending.
     */
    private int currentPage = 1;
    private int loadedPage;//已加载到的页，加载更多从它的下一页开始
    /**
     * Whether inviting is allowed; drives the invite button's background and gates the invite
     * dialog on click.
     */
    private boolean isInvite;
    private int status;
    private String shareUrl;
    /**
     * Appended to Address.SHARE_KEY to build the invite link.
     */
    private String shareKey;
    private String explain;
    /**
     * When true, load-more requests are refused; set by applyResult and cleared only by a
     * pull-to-refresh.
     */
    private boolean isLoadMore;
    @BindView(R.id.rule_tv)
    TextView rule_tv;
    /**
     * Forwarded to SubordinatePromoterActivity under Constant.AGENTID.
     */
    private int agentId;
    private String agentUserName;

    @Override
    public PromotionCenterPresenter getPresenter() {
        // Kept in a field because initView, initData and the refresh callbacks call it directly.
        promotionCenterPresenter = new PromotionCenterPresenter(this);
        return promotionCenterPresenter;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.popularize_state_view);
    }

    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar;
        // on 21+ content is laid out under a transparent bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        bundle = new Bundle();
        // Guarantees a non-null, empty list before it is handed to the adapter, so the screen
        // starts with no rows.
        if (courseListDatas == null) {
            courseListDatas = new ArrayList<>();
        }
        if (courseListDatas.size() > 0) {
            courseListDatas.clear();
        }
        // The starting intent must carry extras; the explain text is only stored here and passed
        // on to RuleActivity when rule_tv is clicked.
        explain = getIntent().getExtras().getString("explain");
        promotionCenterPresenter.attachView(this, this);

        //下拉刷新装饰类
        BGAMeiTuanRefreshViewHolder refreshHolder = RefreshUtil.getRefreshHolder(true);
        popularizeRefresh.setRefreshViewHolder(refreshHolder);
        // Routes pull-to-refresh and load-more gestures to onBGARefreshLayoutBeginRefreshing and
        // onBGARefreshLayoutBeginLoadingMore.
        popularizeRefresh.setDelegate(this);

        //recyclerView加载
        popularizeRecyclerView.setHasFixedSize(true);
        popularizeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        propeCenterAdapter = new PropeCenterAdapter(R.layout.item_recommend_course_pro_center_item, courseListDatas);
        propeCenterAdapter.setOnItemClickListener(this);
        propeCenterAdapter.setOnItemChildClickListener(this);
        popularizeRecyclerView.setAdapter(propeCenterAdapter);
    }

    @Override
    protected void initData() {
        // currentPage is still 1 here, so the first page response replaces the empty list; the
        // stored user id is read as an int and sent as a string.
        showLoadingView();
        promotionCenterPresenter.getPopularizeMainData(String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)));
        promotionCenterPresenter.extension(String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)), String.valueOf(currentPage));
    }

    @Override
    public void showDataSuccess(PromotionDataEntity promotionDataEntity) {
        PublicEntity mainData = promotionDataEntity.getPublicEntity();
        ExtensionEntity listDatas = promotionDataEntity.getExtensionEntity();
        shareKey = mainData.getShareKey();
        // An empty income string leaves the previous text in place instead of showing a bare "¥".
        if (!TextUtils.isEmpty(mainData.getEntity().getAgentIncome().getIncomeSumPrice())) {
            totalIncome.setText("¥" + mainData.getEntity().getAgentIncome().getIncomeSumPrice());
        }
        clientNum.setText(String.valueOf(mainData.getEntity().getCustomerNum()));
        popularizeOrder.setText(mainData.getEntity().getAgentIncome().getOrderNum());
        // Only userType 1 shows a sub-promoter count; every other type shows "无".
        if (mainData.getEntity().getUserType() == 1) {
            popularizeUser.setText(mainData.getEntity().getSunNum());
        } else {
            popularizeUser.setText("无");
        }
        agentId = mainData.getEntity().getId();
        isInvite = mainData.getEntity().isInvite();
        if (isInvite) {
            inviteBtn.setBackgroundResource(R.drawable.btn_shape_orang);
        } else {
            inviteBtn.setBackgroundResource(R.drawable.btn_shape_gray_ee);
        }
        shareUrl = mainData.getEntity().getShareUrl();
        agentUserName = mainData.getEntity().getAgentUserName();
        // Page 1 (initial load or refresh) replaces the rows; later pages append, e.g. after a
        // load-more to page 3 its items follow those of pages 1 and 2.
        if (currentPage == 1) {
            propeCenterAdapter.setNewData(listDatas.getEntity().getList());
        } else {
            propeCenterAdapter.addData(listDatas.getEntity().getList());
        }
        // loadedPage advances only on success, so if a page-2 request fails loadedPage stays 1 and
        // the next load-more asks for page 2 again.
        loadedPage = currentPage;
        // Both indicators are stopped because the response does not say whether a refresh or a
        // load-more triggered it.
        popularizeRefresh.endRefreshing();
        popularizeRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String message) {
        // On failure only the indicators stop; rows, header and loadedPage keep their previous
        // values.
        popularizeRefresh.endRefreshing();
        popularizeRefresh.endLoadingMore();
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_promotion_center;
    }

    @Override
    public void applyResult() {
        // Sets isLoadMore, after which onBGARefreshLayoutBeginLoadingMore refuses further pages
        // until a pull-to-refresh clears the flag.
        isLoadMore = true;
        popularizeRefresh.endRefreshing();
        popularizeRefresh.endLoadingMore();
    }

    //推广中心首页 数据回调
    @Override
    public void setPopularizeMainData(PublicEntity mainData) {
        // Updates only the header and share fields; the list and the refresh indicators are left
        // to setExtension.
        shareKey = mainData.getShareKey();
        if (!TextUtils.isEmpty(mainData.getEntity().getAgentIncome().getIncomeSumPrice())) {
            totalIncome.setText("¥" + mainData.getEntity().getAgentIncome().getIncomeSumPrice());
        }
        clientNum.setText(String.valueOf(mainData.getEntity().getCustomerNum()));
        popularizeOrder.setText(mainData.getEntity().getAgentIncome().getOrderNum());
        if (mainData.getEntity().getUserType() == 1) {
            popularizeUser.setText(mainData.getEntity().getSunNum());
        } else {
            popularizeUser.setText("无");
        }
        agentId = mainData.getEntity().getId();
        isInvite = mainData.getEntity().isInvite();
        if (isInvite) {
            inviteBtn.setBackgroundResource(R.drawable.btn_shape_orang);
        } else {
            inviteBtn.setBackgroundResource(R.drawable.btn_shape_gray_ee);
        }
        shareUrl = mainData.getEntity().getShareUrl();
        agentUserName = mainData.getEntity().getAgentUserName();
    }

    //推荐产品 数据回调
    @Override
    public void setExtension(ExtensionEntity listDatas) {
        // Same replace-or-append rule and loadedPage bookkeeping as in showDataSuccess.
        if (currentPage == 1) {
            propeCenterAdapter.setNewData(listDatas.getEntity().getList());
        } else {
            propeCenterAdapter.addData(listDatas.getEntity().getList());
        }
        loadedPage = currentPage;
        popularizeRefresh.endRefreshing();
        popularizeRefresh.endLoadingMore();
    }

    @OnClick({R.id.popularize_back, R.id.total_income_btn, R.id.popularize_user_btn, R.id.invite_friends_btn, R.id.rule_tv})
    public void onViewClicked(View view) {
        // Every id listed in @OnClick arrives here; the switch dispatches on the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.popularize_back://返回
                finish();
                break;
            case R.id.total_income_btn://累计收入
                // The red point is hidden on the first tap and stays hidden for the rest of this
                // screen's life.
                redPoint.setVisibility(View.GONE);
                startActivity(TotalIncomeActivity.class);
                break;
            case R.id.popularize_user_btn://推广员
                // A fresh local Bundle that shadows the field, so course-detail keys stored in the
                // field are not sent along.
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.AGENTID, agentId);
                startActivity(SubordinatePromoterActivity.class, bundle);
                break;
            case R.id.invite_friends_btn://邀请好友
                // When inviting is not allowed the click does nothing; otherwise the dialog shares
                // the invite link built from shareKey.
                if (isInvite) {
                    BottomDialog bottomDialog = new BottomDialog(Address.SHARE_KEY + shareKey, agentUserName, "邀请您成为推广员", null);
                    bottomDialog.show(this, 0);
                }
                break;
            case R.id.rule_tv:
                Bundle mBundle = new Bundle();
                mBundle.putString("explain", explain);
                startActivity(RuleActivity.class, mBundle);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh restarts at page 1, refetches the summary and re-enables load-more by clearing
        // isLoadMore.
        currentPage = 1;
        promotionCenterPresenter.getPopularizeMainData(String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)));
        promotionCenterPresenter.extension(String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)), String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout not to start loading more, which is how
        // applyResult stops paging.
        if (isLoadMore) {
            return false;
        }
        // Continues from the last page that loaded, e.g. loadedPage 2 requests page 3; the summary
        // is also refetched with each page.
        currentPage = loadedPage + 1;
        promotionCenterPresenter.getPopularizeMainData(String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)));
        promotionCenterPresenter.extension(String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)), String.valueOf(currentPage));
        return true;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens course detail with the tapped item's id, type key, large image URL and name; the
        // shared field bundle is reused, so each tap overwrites the same keys.
        List<ExtensionEntity.Entity.EntityBean> data = adapter.getData();
        int id = data.get(position).getId();
        String courseTypeKey = data.get(position).getCourseTypeKey();//课程类型
        bundle.putInt(Constant.COURSEID, id);
        bundle.putString(Constant.COURSE_TYPE_KEY, courseTypeKey);
        bundle.putString(Constant.COURSE_IMG_KEY, data.get(position).getImageMap().getMobileUrlMap().getLarge());
        bundle.putString(Constant.COURSE_NAME, data.get(position).getCourseName());
        startActivity(CourseDetailActivity.class, bundle);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A click on a child view inside a row opens a BottomDialog built from that item's share
        // URL, name, summary and small image URL.
        ExtensionEntity.Entity.EntityBean entityBean = (ExtensionEntity.Entity.EntityBean) adapter.getItem(position);
        BottomDialog bottomDialog = new BottomDialog(entityBean.getShareUrl(), entityBean.getCourseName(), entityBean.getSummary(), entityBean.getImageMap().getMobileUrlMap().getSmall());
        bottomDialog.show(this, 0);
    }

}
