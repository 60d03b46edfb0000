/*
 * Lists the exam points of one subject and starts a point practice from a tapped row. start passes
 * the subject id as the "subjectId" extra, and initData reads it back and asks the presenter for
 * the points; reloadActivity repeats that same request. showDataSuccess shows each point with its
 * question, done and right counts, and a tap asks the presenter to build a point exam. showExam
 * then opens ExamBeginAcitivity with the exam that was created.
 */
package com.talrivel.xuedu.exam.acticity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.exam.contract.ExamPracticeContract;
import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.ExamSitesEntity;
import com.talrivel.xuedu.exam.presenter.ExamPracticePresenter;

/**
 * 考点练习：所选科目的考点（题数、已做、答对），选一个考点开始练习
 */
public class ExamPracticeActivity extends BaseActivity<ExamPracticePresenter, ExamSitesEntity> implements ExamPracticeContract.View {

    /**
     * Created in getPresenter; initView attaches the view through this field, while the requests
     * go through mPresenter.
     */
    private ExamPracticePresenter examPracticePresenter;
    private RecyclerView recyclerView;
    /**
     * Set only in initData, so reloadActivity asks again for the subject the screen was opened
     * with.
     */
    private String subjectId;

    public static void start(Context context, String subjectId) {
        Intent intent = new Intent(context, ExamPracticeActivity.class);
        // This key must match the one initData reads with getStringExtra.
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
    }

    @Override
    public ExamPracticePresenter getPresenter() {
        examPracticePresenter = new ExamPracticePresenter(this);
        return examPracticePresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_list;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_list_state_view);
    }

    @Override
    protected void initView() {
        examPracticePresenter.attachView(this, this);
        ((TextView) findViewById(R.id.exam_list_title)).setText("考点练习");
        findViewById(R.id.exam_list_back).setOnClickListener(v -> finish());
        recyclerView = (RecyclerView) findViewById(R.id.exam_list_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        subjectId = getIntent().getStringExtra("subjectId");
        mPresenter.getExamSites(subjectId);
    }

    @Override
    protected void reloadActivity() {
        mPresenter.getExamSites(subjectId);
    }

    @Override
    public void showDataSuccess(ExamSitesEntity entity) {
        // A new adapter is built for every successful response and replaces the previous one, so
        // the rows always match the latest entity list.
        BaseQuickAdapter<ExamSitesEntity.EntityBean, BaseViewHolder> adapter = new BaseQuickAdapter<ExamSitesEntity.EntityBean, BaseViewHolder>(R.layout.item_exam_list, entity.getEntity()) {
            @Override
            protected void convert(BaseViewHolder helper, ExamSitesEntity.EntityBean item) {
                helper.setText(R.id.item_exam_list_name, item.getName())
                        .setText(R.id.item_exam_list_info, "共" + item.getQuestionCount() + "题  已做" + item.getDoneCount() + "题  答对" + item.getRightCount() + "题");
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            // The row is looked up in the same list the adapter was built from, so position maps
            // straight to it. Both ids go to the presenter as strings; for example, subjectId 12
            // and id 345 become "12" and "345".
            ExamSitesEntity.EntityBean site = entity.getEntity().get(position);
            mPresenter.startPointExam(String.valueOf(site.getSubjectId()), String.valueOf(site.getId()));
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showExam(CreateCustomExamEntity entity) {
        ExamBeginAcitivity.start(this, entity.getEntity());
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }
}
