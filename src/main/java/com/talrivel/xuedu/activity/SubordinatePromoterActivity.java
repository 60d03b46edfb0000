/*
 * Shows a paged list of the subordinate promoters under one agent, with pull-to-refresh and
 * load-more driven by a BGARefreshLayout. Every request goes through the presenter's
 * queryChildAgentUserList with the agent id and a page number as strings, and results come back
 * through showDataSuccess or showDataError. currentPage is the page last asked for and loadedPage
 * the last one that arrived. Once applyResult sets isLoadMore, no further load-more runs until a
 * pull-to-refresh clears it.
 */
package com.talrivel.xuedu.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.adapter.SubordinatePromoterAdapter;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.SubordinatePromoterContract;
import com.talrivel.xuedu.entity.AgentUserListBean;
import com.talrivel.xuedu.entity.BaseBean;
import com.talrivel.xuedu.presenter.SubordinatePromoterPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.RefreshUtil;

import java.util.ArrayList;

public class SubordinatePromoterActivity extends BaseActivity<SubordinatePromoterPresenter, BaseBean<AgentUserListBean>>
                    implements SubordinatePromoterContract.View,BGARefreshLayout.BGARefreshLayoutDelegate {
         @BindView(R.id.lower_promotion_member_refresh)
         BGARefreshLayout lowerPromotionMemberRefresh;
         @BindView(R.id.lower_promotion_member_num)
         TextView lowerPromotionMemberNum;
         @BindView(R.id.lower_promotion_member_recyclerView)
         RecyclerView lowerPromotionMemberRecyclerView;
         /**
          * Assigned only in getPresenter. initView, initData, reloadActivity and the refresh
          * callbacks all use it, so they rely on getPresenter having run first.
          */
         private SubordinatePromoterPresenter subordinatePromoterPresenter;
         private SubordinatePromoterAdapter subordinatePromoterAdapter;
        /**
         * Page of the most recent request; on success, 1 means the list is replaced rather than
         * appended.
         */
        private int currentPage =1;
        private int loadedPage;//已加载到的页，加载更多从它的下一页开始
         /**
          * False at start and after each refresh. When applyResult sets it true, load-more
          * requests are refused.
          */
         private boolean  isLoadMore;
         /**
          * Holds -1 when the starting intent lacks the extra, and is then sent as "-1".
          */
         private  int  agentId;
         private ArrayList<AgentUserListBean.AgentUserBean> mSubordDatas;

        /**
         * Stops both spinners and turns load-more off, so later pull-ups at the end of the list
         * request nothing.
         */
        @Override
    public void applyResult() {
                    isLoadMore = true;
                    lowerPromotionMemberRefresh.endRefreshing();
                    lowerPromotionMemberRefresh.endLoadingMore();
        }

        @Override
    protected View injectTarget() {
                    return findViewById(R.id.lower_promotion_member_refresh);
        }

        @Override
    protected void reloadActivity() {
                // Repeats the last requested page, which after a load-more is not page 1.
                subordinatePromoterPresenter.queryChildAgentUserList(String.valueOf(agentId),String.valueOf(currentPage));
        }

        @Override
    public SubordinatePromoterPresenter getPresenter() {
                    subordinatePromoterPresenter =  new SubordinatePromoterPresenter(this);
                    return subordinatePromoterPresenter;
        }

        @Override
    public int getLayoutId() {
                    return  R.layout.activity_subordinate_promoter;
        }

        @Override
    protected void initView() {
                    agentId = getIntent().getIntExtra(Constant.AGENTID,-1);
                    subordinatePromoterPresenter.attachView(this,SubordinatePromoterActivity.this);
                    BGAMeiTuanRefreshViewHolder refresh =RefreshUtil.getRefreshHolder(true);
                    lowerPromotionMemberRefresh.setRefreshViewHolder(refresh);
                    lowerPromotionMemberRefresh.setDelegate(this);
                    lowerPromotionMemberRecyclerView.setHasFixedSize(true);
                    lowerPromotionMemberRecyclerView.setLayoutManager(new LinearLayoutManager(SubordinatePromoterActivity.this, LinearLayoutManager.VERTICAL, false));
                // The list is created once and passed to the adapter, which starts out showing it
                // empty.
                if(mSubordDatas == null){
                            mSubordDatas = new ArrayList<>();
                }
                subordinatePromoterAdapter =new SubordinatePromoterAdapter(R.layout.subord_item,mSubordDatas);
                lowerPromotionMemberRecyclerView.setAdapter(subordinatePromoterAdapter);
        }

        @Override
    protected void initData() {
                showLoadingView();//显示加载框
                subordinatePromoterPresenter.queryChildAgentUserList(String.valueOf(agentId),String.valueOf(currentPage));//查询下级推广成员

        }

        @Override
    public void showDataSuccess(BaseBean<AgentUserListBean> bean) {
                    // The total count is shown in parentheses, so a total of 12 becomes "(12)".
                    lowerPromotionMemberNum.setText("("+bean.getEntity().getTotalCount()+")");
                    // Page 1 replaces the adapter's data and any later page is appended, so after
                    // pages 1 and 2 the list holds both in order.
                    if(currentPage == 1){
                            subordinatePromoterAdapter.setNewData(bean.getEntity().getList());
                    }else{
                            subordinatePromoterAdapter.addData(bean.getEntity().getList());
                }
                // Recorded only on success, so a failed load-more leaves it unchanged and the next
                // attempt asks for the same page again.
                loadedPage = currentPage;
                // Both indicators are stopped because nothing records whether a refresh or a
                // load-more started the request.
                lowerPromotionMemberRefresh.endRefreshing();
                lowerPromotionMemberRefresh.endLoadingMore();
        }

        @Override
    public void showDataError(String errorMsg) {
                // Only the message is shown. currentPage keeps the failed page number, so
                // reloadActivity would ask for that page again.
                showShortToast(errorMsg);
                lowerPromotionMemberRefresh.endRefreshing();
                lowerPromotionMemberRefresh.endLoadingMore();
        }

        @OnClick({ R.id.lower_promotion_member_back})
        public void onViewClicked() {
                finish();
        }

        @Override
    public void setAdapter() {}

        @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                        // Resets to page 1 and re-enables load-more; the result then replaces the
                        // list.
                        currentPage = 1;
                        subordinatePromoterPresenter.queryChildAgentUserList(String.valueOf(agentId),String.valueOf(currentPage));
                        isLoadMore = false;
        }

        @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                    // Returning false tells the layout not to enter the loading-more state.
                    if(isLoadMore){
                    return false;
            }
                // The next page comes from the last one delivered: loadedPage 2 gives a request
                // for page 3, even if an earlier request for page 3 failed.
                currentPage = loadedPage + 1;
                    subordinatePromoterPresenter.queryChildAgentUserList(String.valueOf(agentId),String.valueOf(currentPage));
                return true;
        }
}
