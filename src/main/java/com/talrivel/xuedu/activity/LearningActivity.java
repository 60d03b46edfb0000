/*
 * Lists the user's chosen subjects and learning directions in two RecyclerViews built the same
 * way, with counts in their headings and an empty notice when no subject is chosen. The data comes
 * from GuideChooseLessonPresenter.getUserSubject, which is called on every onResume, so returning
 * from LearningAddActivity redraws both lists. The add buttons open LearningAddActivity with a
 * flag saying which level to add. Directions can be added only once at least one subject exists,
 * and the subject ids are passed along.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.GuideChooseLessonContract;
import com.talrivel.xuedu.entity.UserSubjectEntity;
import com.talrivel.xuedu.entity.VocationNewEntity;
import com.talrivel.xuedu.presenter.GuideChooseLessonPresenter;
import com.talrivel.xuedu.util.Constant;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 学习科目：已选的一级分类和二级分类，去添加
 */
public class LearningActivity extends BaseActivity<GuideChooseLessonPresenter, VocationNewEntity> implements GuideChooseLessonContract.View {

    @BindView(R.id.title_msg_layout)
    RelativeLayout titleMsgLayout;
    @BindView(R.id.subject_msg)
    TextView subjectMsg;
    @BindView(R.id.add_subject)
    LinearLayout addSubject;
    @BindView(R.id.learning_recyclerView)
    RecyclerView learningRecyclerView;
    @BindView(R.id.subject_child_msg)
    TextView subjectChildMsg;
    @BindView(R.id.add_childsubject)
    TextView addChildsubject;
    @BindView(R.id.learning_child_recyclerView)
    RecyclerView learningChildRecyclerView;
    @BindView(R.id.nodata_lin)
    LinearLayout nodata_lin;
    @BindView(R.id.empty_message)
    TextView empty_message;
    /**
     * Both adapters start empty and are filled only by showUserSubject. The click handler reads
     * subjectAdapter's data as the current subject list.
     */
    private BaseQuickAdapter<VocationNewEntity.chilllBean, BaseViewHolder> subjectAdapter;
    private BaseQuickAdapter<VocationNewEntity.chilllBean, BaseViewHolder> childAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_learning;
    }

    @Override
    public GuideChooseLessonPresenter getPresenter() {
        return new GuideChooseLessonPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    /**
     * Builds an adapter that shows one subject name per row, attaches it with a vertical layout to
     * the given RecyclerView and returns it, so both lists share one item layout.
     */
    private BaseQuickAdapter<VocationNewEntity.chilllBean, BaseViewHolder> subjectList(RecyclerView recyclerView) {
        BaseQuickAdapter<VocationNewEntity.chilllBean, BaseViewHolder> adapter = new BaseQuickAdapter<VocationNewEntity.chilllBean, BaseViewHolder>(R.layout.item_guide_subject, null) {
            @Override
            protected void convert(BaseViewHolder helper, VocationNewEntity.chilllBean item) {
                helper.setText(R.id.guide_subject_name, item.getSubjectName());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        // The adapters must exist before showUserSubject runs, since it writes to both without a
        // null check.
        subjectAdapter = subjectList(learningRecyclerView);
        childAdapter = subjectList(learningChildRecyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume, rather than once, picks up subjects added in
        // LearningAddActivity when the user comes back.
        mPresenter.getUserSubject();
    }

    @Override
    public void showUserSubject(UserSubjectEntity entity) {
        List<VocationNewEntity.chilllBean> subjects = entity.getEntity().getSubjectList();
        List<VocationNewEntity.chilllBean> children = entity.getEntity().getChildList();
        subjectAdapter.setNewData(subjects);
        childAdapter.setNewData(children);
        subjectMsg.setText("已选科目（" + subjects.size() + "）");
        subjectChildMsg.setText("学习方向（" + children.size() + "）");
        // Only the subject list decides the empty notice; an empty direction list while subjects
        // exist shows no notice.
        nodata_lin.setVisibility(subjects.isEmpty() ? View.VISIBLE : View.GONE);
        empty_message.setText("还没有选择学习科目，快去添加吧");
    }

    @OnClick({R.id.add_subject, R.id.add_childsubject, R.id.learning_title_back, R.id.title_close})
    public void onViewClicked(View view) {
        // One bundle is built up front for both add branches; the back and close branches ignore
        // it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.add_subject:
                bundle.putInt(Constant.LEARNING_FLAG, Constant.LEARNING_SUB);
                startActivity(LearningAddActivity.class, bundle);
                break;
            case R.id.add_childsubject:
                // Adding directions needs subject ids to send. With an empty subject list, a toast
                // asks for a subject first and nothing opens.
                if (subjectAdapter.getData().isEmpty()) {
                    showShortToast("请先添加科目");
                    return;
                }
                List<String> ids = new ArrayList<>();
                for (VocationNewEntity.chilllBean subject : subjectAdapter.getData()) {
                    ids.add(String.valueOf(subject.getId()));
                }
                bundle.putInt(Constant.LEARNING_FLAG, Constant.LEARNING_SUB_CHILD);
                // The ids are joined with commas; for example, subjects with ids 3 and 12 give
                // "3,12".
                bundle.putString(Constant.SUBJECT_IDS, TextUtils.join(",", ids));
                startActivity(LearningAddActivity.class, bundle);
                break;
            case R.id.learning_title_back:
            case R.id.title_close:
                finish();
                break;
        }
    }

    @Override
    public void showDataSuccess(VocationNewEntity data) {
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
