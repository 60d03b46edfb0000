/*
 * Shows a question in a list header above its paged comments, with pull-to-refresh, load-more,
 * commenting and liking. Every fetch goes through getQuestionDetail(questionId, page).
 * showDataSuccess redraws the header and the bottom bar, then replaces (on page 1) or adds to
 * mDataList, the list the adapter shows. reload resets paging and is called after a refresh, a
 * posted comment or a like, so the screen shows what the server returns. applyResult sets
 * isLoadMore, after which load-more is refused until the next reload.
 */
package com.talrivel.xuedu.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.QuestionContract;
import com.talrivel.xuedu.entity.QuestionDetailEntity;
import com.talrivel.xuedu.presenter.QuestionPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情：问题与评论（下拉刷新、加载更多），评论、点赞（extra "questionId"）
 */
public class QuestionDetailActivity extends BaseActivity<QuestionPresenter, QuestionDetailEntity> implements QuestionContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.question_detail_back)
    ImageView questionDetailBack;
    @BindView(R.id.question_detail_like_img)
    ImageView questionDetailLikeImg;
    @BindView(R.id.question_detail_recyclerView)
    RecyclerView questionDetailRecyclerView;
    @BindView(R.id.question_detail_refresh)
    BGARefreshLayout questionDetailRefresh;
    @BindView(R.id.question_detail_commentNum)
    TextView questionDetailCommentNum;
    @BindView(R.id.question_detail_comment)
    LinearLayout questionDetailComment;
    @BindView(R.id.question_detail_islike)
    TextView questionDetailIslike;
    @BindView(R.id.question_detail_like)
    LinearLayout questionDetailLike;
    @BindView(R.id.question_detail_botoom_btn)
    LinearLayout questionDetailBotoomBtn;
    /**
     * The int extra "questionId" as text. A missing extra gives "0".
     */
    private String questionId;
    /**
     * Page of the last request. showDataSuccess uses it to decide between clearing and adding.
     */
    private int currentPage = 1;
    /**
     * While true, load-more is refused. applyResult sets it and reload clears it.
     */
    private boolean isLoadMore;
    /**
     * The same list object is given to the adapter, so changes here appear after
     * notifyDataSetChanged. Replacing the list object would disconnect it from the adapter.
     */
    private List<QuestionDetailEntity.EntityBean.ListBean> mDataList = new ArrayList<>();
    private CommentAdapter adapter;
    private TextView headUser;
    private TextView headContent;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_detail;
    }

    @Override
    public QuestionPresenter getPresenter() {
        return new QuestionPresenter(this);
    }

    @Override
    protected void initView() {
        questionDetailRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        questionDetailRefresh.setDelegate(this);
        questionDetailRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentAdapter(mDataList);
        // Inflated against the recycler's parent only to get layout parameters; false keeps it
        // from being attached there. Added as the adapter header, it sits above the comments.
        View head = getLayoutInflater().inflate(R.layout.head_question_detail, (ViewGroup) questionDetailRecyclerView.getParent(), false);
        headUser = (TextView) head.findViewById(R.id.question_head_user);
        headContent = (TextView) head.findViewById(R.id.question_head_content);
        adapter.addHeaderView(head);
        questionDetailRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        // The extra must be an int: getIntExtra returns the default 0 when the value under that
        // key has another type.
        questionId = String.valueOf(getIntent().getIntExtra("questionId", 0));
        mPresenter.getQuestionDetail(questionId, "1");
    }

    /**
     * Setting currentPage back to 1 before the request makes showDataSuccess clear the list
     * instead of adding to it.
     */
    private void reload() {
        currentPage = 1;
        isLoadMore = false;
        mPresenter.getQuestionDetail(questionId, "1");
    }

    @Override
    public void showDataSuccess(QuestionDetailEntity data) {
        QuestionDetailEntity.EntityBean.QuestionBean question = data.getEntity().getQuestion();
        headUser.setText(question.getUserName() + " 向 " + question.getTeacherName() + " 提问  " + question.getCreateTime());
        headContent.setText(question.getContent());
        questionDetailCommentNum.setText(String.valueOf(question.getCommentNum()));
        // For example, a liked question with 5 likes shows "已赞(5)", otherwise "点赞(5)". The icon's
        // selected state follows the same flag.
        questionDetailIslike.setText(question.isLike() ? "已赞(" + question.getLikeNum() + ")" : "点赞(" + question.getLikeNum() + ")");
        questionDetailLikeImg.setSelected(question.isLike());
        // Page 1 replaces the list and later pages add to it; after page 2 the list holds pages 1
        // and 2.
        if (currentPage == 1)
            mDataList.clear();
        mDataList.addAll(data.getEntity().getList());
        adapter.notifyDataSetChanged();
        // Both indicators are stopped, because this one method handles the first load, a refresh
        // and a load-more.
        questionDetailRefresh.endRefreshing();
        questionDetailRefresh.endLoadingMore();
    }

    @OnClick({R.id.question_detail_back, R.id.question_detail_comment, R.id.question_detail_like})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.question_detail_back) {
            finish();
            return;
        }
        // Commenting and liking need a signed-in user. The default id sends the user to login with
        // bundleHere. Back is handled before this check, so a guest can still leave.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        switch (view.getId()) {
            case R.id.question_detail_comment:
                EditText input = new EditText(this);
                // The dialog's text is sent as typed, without trimming.
                new AlertDialog.Builder(this)
                        .setTitle("发表评论")
                        .setView(input)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("发表", (dialog, which) -> mPresenter.commentQuestion(questionId, input.getText().toString()))
                        .show();
                break;
            case R.id.question_detail_like:
                mPresenter.likeQuestion(questionId);
                break;
        }
    }

    @Override
    public void showCommentSuccess() {
        showShortToast("评论成功");
        // Reloads instead of inserting the comment locally, so the list and the counters come from
        // the server.
        reload();
    }

    @Override
    public void showLikeResult(String message) {
        showShortToast(message);
        reload();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        reload();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout that no loading started, so it shows no loading
        // footer.
        if (isLoadMore)
            return false;
        // Raised before the request; after page 1, the first load-more asks for "2".
        currentPage++;
        mPresenter.getQuestionDetail(questionId, String.valueOf(currentPage));
        return true;
    }

    @Override
    public void applyResult() {
        // Stops both indicators here, because no showDataSuccess follows this callback.
        isLoadMore = true;
        questionDetailRefresh.endRefreshing();
        questionDetailRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String msg) {
        // Stops the indicators first, so a failed refresh or load-more does not leave a spinner
        // running.
        questionDetailRefresh.endRefreshing();
        questionDetailRefresh.endLoadingMore();
        if (getResources().getString(R.string.logout).equals(msg)) {
            showLogoutDialog();
        } else {
            showShortToast(msg);
        }
    }

    @Override
    public void showPutSuccess(String message) {
    }

    @Override
    public void setAdapter() {
    }

    private static class CommentAdapter extends BaseQuickAdapter<QuestionDetailEntity.EntityBean.ListBean, BaseViewHolder> {

        CommentAdapter(List<QuestionDetailEntity.EntityBean.ListBean> data) {
            super(R.layout.item_question_comment, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuestionDetailEntity.EntityBean.ListBean item) {
            helper.setText(R.id.item_comment_user, item.getUserName() + "  " + item.getCreateTime())
                    .setText(R.id.item_comment_content, item.getContent());
        }
    }
}
