/*
 * Lists the user's gift cards with pull-down refresh and paging, and activates a card either from
 * codes typed into a popup or from a button on a row. initView attaches the presenter and sets up
 * the refresh layout; initData then builds the popup and adapter and asks for page one. Pages
 * arrive in showGiftCardData, which replaces or appends rows according to currentPage, while
 * applyResult stops further paging. Both activation paths call the presenter's activationCard, and
 * showDataSuccess resets to page one and requests the list again.
 */
package com.talrivel.xuedu.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.adapter.GiftCardAdapter;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.contract.GiftCardContract;
import com.talrivel.xuedu.entity.GiftCardEntity;
import com.talrivel.xuedu.presenter.GiftCardPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.RefreshUtil;
import com.talrivel.xuedu.widget.ActivationCardPop;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的 -- 我的礼卡
 */
public class GiftCardFragment extends BaseFragment<GiftCardPresenter, GiftCardEntity> implements GiftCardContract.View,
        BGARefreshLayout.BGARefreshLayoutDelegate, ActivationCardPop.OnActivationClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.mygift_recycler)
    RecyclerView mygiftRecycler;
    @BindView(R.id.mygift_refresh)
    BGARefreshLayout mygiftRefresh;
    @BindView(R.id.gift_activation)
    RelativeLayout giftActivation;
    /**
     * Page number sent to the presenter; page 1 replaces the rows and later pages are appended.
     */
    private int currentPage = 1;
    private GiftCardAdapter giftCardAdapter;
    private GiftCardPresenter giftCardPresenter;
    /**
     * Set by applyResult; while it is true, load-more requests are refused.
     */
    private boolean isLoadMore;
    /**
     * The list first handed to the adapter; pull-down refresh empties it.
     */
    private ArrayList<GiftCardEntity.EntityBean.ListBean> mGiftCardDatas;

    private ActivationCardPop activationCardPop;
    private List<GiftCardEntity.EntityBean.ListBean> entity;

    public static GiftCardFragment newInstance(String param1, String param2) {
        return new GiftCardFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_gift_card;
    }

    @Override
    protected int injectTarget() {
        return R.id.mygift_refresh;
    }


    @Override
    protected void doRetry() {

    }

    @Override
    public GiftCardPresenter getPresenter() {
        giftCardPresenter = new GiftCardPresenter(getActivity());
        return giftCardPresenter;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {
        // The presenter is attached here, before initData sends the first request.
        giftCardPresenter.attachView(this, getActivity());
        BGAMeiTuanRefreshViewHolder viewHolder = RefreshUtil.getRefreshHolder(true);
        mygiftRefresh.setRefreshViewHolder(viewHolder);
        mygiftRefresh.setDelegate(this);
        mygiftRecycler.setHasFixedSize(true);
        mygiftRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list and the popup are created only once, but a new adapter is built on every call.
        if(null==mGiftCardDatas){
            mGiftCardDatas = new ArrayList<>();
        }
        if (null == activationCardPop) {
            activationCardPop = new ActivationCardPop(getActivity());
        }
        activationCardPop.setOnActivationClickListener(GiftCardFragment.this);
        giftCardAdapter = new GiftCardAdapter(R.layout.item_gift_card, mGiftCardDatas);
        giftCardAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        giftCardAdapter.isFirstOnly(false);
        giftCardAdapter.setNotDoAnimationCount(3);
        giftCardAdapter.setOnItemChildClickListener(this);
        mygiftRecycler.setAdapter(giftCardAdapter);
        showLoadingView();
        giftCardPresenter.getGiftCardList(String.valueOf(currentPage));
    }

    @Override
    public void showDataError(String result) {
        showShortToast(result);
    }

    @Override
    public void showDataSuccess(GiftCardEntity giftCardEntity) {
        Log.e("zq", "礼卡列表" + giftCardEntity);
        // Going back to page 1 and asking again brings rows back through showGiftCardData, which
        // then replaces the current ones.
        currentPage = 1;
        giftCardPresenter.getGiftCardList(String.valueOf(currentPage));
    }

    @Override
    public void applyResult() {
        // From here on, load-more is refused until a pull-down refresh clears the flag.
        isLoadMore = true;
        mygiftRefresh.endRefreshing();
        mygiftRefresh.endLoadingMore();
    }

    @Override
    public void showGiftCardData(GiftCardEntity giftCardEntity) {
        entity = giftCardEntity.getEntity().getList();
        // Page 1 replaces the rows and later pages append them; after one load-more (page 2), for
        // example, the new rows join the end. Both indicators are stopped either way.
        if (currentPage == 1) {
            giftCardAdapter.setNewData(entity);

        } else {
            giftCardAdapter.addData(entity);
        }
        mygiftRefresh.endRefreshing();
        mygiftRefresh.endLoadingMore();

    }

    /**
     * Opens the popup that initData created.
     */
    @OnClick(R.id.gift_activation)
    public void onViewClicked() {
            activationCardPop.showPopupWindow();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        // Empties the list the adapter was built with, then requests page 1.
        if (mGiftCardDatas.size() > 0) {
            mGiftCardDatas.clear();
        }
        giftCardPresenter.getGiftCardList(String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that no load started. Otherwise the page is raised by
        // one before the request.
        if (isLoadMore) {
            return false;
        } else {
            currentPage++;
            giftCardPresenter.getGiftCardList(String.valueOf(currentPage));
            return true;
        }
    }

    /**
     * Popup callback: the typed codes are sent for activation with an id of "0", while row
     * activation passes the row's own id.
     */
    @Override
    public void onActivationClick(String exchangeNum, String checkNum) {
        //激活方法
        giftCardPresenter.activationCard("0", exchangeNum, checkNum);
    }

    @Override
    //点击列表项激活礼卡
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Sends the row's id, code and code password for activation.
        GiftCardEntity.EntityBean.ListBean listBean = (GiftCardEntity.EntityBean.ListBean) adapter.getItem(position);
        int id = listBean.getId();
        String code = listBean.getCode();
        String codePwd = listBean.getCodePwd();
        giftCardPresenter.activationCard(String.valueOf(id), code, codePwd);
    }


}
