/*
 * Lists the questions the user asked, a page at a time, and opens a question's detail on tap.
 * initData asks for page 1. Load-more raises currentPage before asking, showDataSuccess hands each
 * page to the base showPage, and showDataError moves the counter back so the footer retry asks for
 * the same page again.
 */
package com.talrivel.xuedu.activity;

import android.content.Intent;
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
import com.talrivel.xuedu.entity.MyPostEntity;

/**
 * 我的问答：向老师提的问题，点击看回答
 */
public class MyQuestionActivity extends BaseActivity<MinePresenter, BaseBean<MyPostEntity>> implements MineContract.View<BaseBean<MyPostEntity>> {

    private BaseQuickAdapter<MyPostEntity.ListBean, BaseViewHolder> adapter;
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
        ((TextView) findViewById(R.id.my_list_title)).setText("我的问答");
        findViewById(R.id.my_list_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the question text; below it come the creation time, two spaces, then the
        // reply count. For example, 3 replies ends the subtitle with "3条回复".
        adapter = new BaseQuickAdapter<MyPostEntity.ListBean, BaseViewHolder>(R.layout.item_my_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, MyPostEntity.ListBean item) {
                helper.setText(R.id.item_title_tv, item.getContent())
                        .setText(R.id.item_sub_tv, item.getCreateTime() + "  " + item.getCommentNum() + "条回复");
            }
        };
        // position indexes the adapter's own data, so getItem returns the tapped question. Its id
        // goes to QuestionDetailActivity under the questionId key.
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, QuestionDetailActivity.class);
            intent.putExtra("questionId", adapter.getItem(position).getId());
            startActivity(intent);
        });
        // Pre-increment: after page 2, the listener asks for page 3.
        adapter.setOnLoadMoreListener(() -> mPresenter.getMyQuestion(++currentPage), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        mPresenter.getMyQuestion(currentPage);
    }

    @Override
    public void showDataSuccess(BaseBean<MyPostEntity> data) {
        showPage(adapter, currentPage, data.getEntity().getList(), data.getEntity().getTotalPageSize());
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        // Example: page 4 fails, currentPage drops to 3, and the retry asks for 4 again. A failed
        // first page only shows a toast.
        if (currentPage > 1) {//下一页没取到：退回页码，点底部重试
            currentPage--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }
}
