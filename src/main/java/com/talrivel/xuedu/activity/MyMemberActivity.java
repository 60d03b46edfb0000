/*
 * Shows the user's name and avatar from the intent above a paged list of membership purchase
 * records, with an action that opens OpenMemberActivity. The records come from
 * MinePresenter.getMemberBuyRecord. Each onResume restarts from page 1, and load-more asks for the
 * following page. Every result is passed to showPage along with the total page count.
 */
package com.talrivel.xuedu.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.adapter.MyMemberAdapter;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.MineContract;
import com.talrivel.xuedu.entity.UserMemberBuyRecord;
import com.talrivel.xuedu.presenter.MinePresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.UriUtils;

/**
 * 我的会员：用户名、头像（USER_NAME_KEY、USER_HEAD_URL）和会员购买记录，去开通会员
 */
public class MyMemberActivity extends BaseActivity<MinePresenter, UserMemberBuyRecord> implements MineContract.View<UserMemberBuyRecord> {

    private MyMemberAdapter adapter;
    private int currentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_member;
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
        findViewById(R.id.my_list_back).setOnClickListener(v -> finish());
        findViewById(R.id.my_list_action).setOnClickListener(v -> startActivity(OpenMemberActivity.class));
        ((TextView) findViewById(R.id.my_list_header)).setText(getIntent().getStringExtra(Constant.USER_NAME_KEY));
        String headUrl = getIntent().getStringExtra(Constant.USER_HEAD_URL);
        // With no URL the avatar view is left untouched; otherwise its Uri comes from
        // UriUtils.getUri, given Constant.ONLINEPIC and the URL.
        if (!TextUtils.isEmpty(headUrl)) {
            ((SimpleDraweeView) findViewById(R.id.my_member_avatar)).setImageURI(UriUtils.getUri(Constant.ONLINEPIC, headUrl));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyMemberAdapter(R.layout.item_my_member);
        adapter.setOnLoadMoreListener(() -> mPresenter.getMemberBuyRecord(++currentPage), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Unlike the other list screens, no request is made here; the first load happens in
        // onResume.
        mPresenter.attachView(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to 1 on every resume reloads from the first page, for example after returning
        // from OpenMemberActivity, so showPage is told page 1.
        currentPage = 1;
        mPresenter.getMemberBuyRecord(currentPage);
    }

    @Override
    public void showDataSuccess(UserMemberBuyRecord data) {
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
