/*
 * Pages through the user's messages via MinePresenter.getMyMsg, starting at page 1 and asking for
 * the next page on load-more. Each result goes to showPage with the requested page and the total
 * page count. Each item shows as one text line with an unread marker, plus its creation time, and
 * the items have no click handler.
 */
package com.talrivel.xuedu.activity;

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
import com.talrivel.xuedu.entity.MyMsgEntity;

/**
 * 我的消息：打开即标为已读
 */
public class MyMsgActivity extends BaseActivity<MinePresenter, BaseBean<MyMsgEntity>> implements MineContract.View<BaseBean<MyMsgEntity>> {

    private BaseQuickAdapter<MyMsgEntity.ListBean, BaseViewHolder> adapter;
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
        ((TextView) findViewById(R.id.my_list_title)).setText("我的消息");
        findViewById(R.id.my_list_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<MyMsgEntity.ListBean, BaseViewHolder>(R.layout.item_my_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, MyMsgEntity.ListBean item) {
                // Unread items get a "[未读] " prefix and read ones get none. A missing creation
                // time shows as an empty subtitle instead of being passed on as null.
                helper.setText(R.id.item_title_tv, (item.isRead() ? "" : "[未读] ") + item.getContent())
                        .setText(R.id.item_sub_tv, item.getCreateTime() == null ? "" : item.getCreateTime());
            }
        };
        // currentPage is incremented before the request, so showDataSuccess, which reads the
        // field, pairs the data with the page just asked for.
        adapter.setOnLoadMoreListener(() -> mPresenter.getMyMsg(++currentPage), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        // This is requested after attachView, so the presenter has a view to deliver the first
        // page to.
        mPresenter.getMyMsg(currentPage);
    }

    @Override
    public void showDataSuccess(BaseBean<MyMsgEntity> data) {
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
