/*
 * Lists the user's exam attempts with a status filter and routes each row. The filter tabs and
 * reloads call getExamHistory with the current status, and showDataSuccess rebuilds the adapter.
 * Tapping a submitted row opens its report; tapping an unsubmitted one asks the presenter to
 * restart it, and showExam opens the new exam. The analysis button fetches that record's questions
 * page by page into questionData, then posts them as a sticky event and opens the analysis screen.
 */
package com.talrivel.xuedu.exam.acticity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.exam.contract.ExamMyHistoryContract;
import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.DataEvent;
import com.talrivel.xuedu.exam.entity.ExamMyHistoryEntity;
import com.talrivel.xuedu.exam.entity.ExamQuestionEntity;
import com.talrivel.xuedu.exam.presenter.ExamMyHistoryPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.MathUtils;
import com.talrivel.xuedu.util.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 做题记录：按交卷状态筛选；已交卷的看报告、看解析，未交卷的重新做
 */
public class ExamMyHistoryActivity extends BaseActivity<ExamMyHistoryPresenter, ExamMyHistoryEntity> implements ExamMyHistoryContract.View {

    /**
     * Parallel arrays: index i gives a tab label and the status sent for that tab, so tab 1 sends
     * "1" and tab 2 sends "0".
     */
    private static final String[] STATUS_NAMES = {"全部", "已交卷", "未交卷"};
    private static final String[] STATUS = {"", "1", "0"};

    private ExamMyHistoryPresenter examMyHistoryPresenter;
    private RecyclerView recyclerView;
    /**
     * The last chosen filter, kept so reloadActivity requests the same list again.
     */
    private String status = "";
    /**
     * The record whose analysis is loading; setExamQuestion reads its id and question count on
     * every page.
     */
    private ExamMyHistoryEntity.ListBean analysisRecord;
    /**
     * Collects the question pages for analysisRecord; it is cleared before each new analysis
     * request so questions from an earlier record do not mix in.
     */
    private final List<ExamQuestionEntity.EntityBean.ListBean> questionData = new ArrayList<>();

    @Override
    public ExamMyHistoryPresenter getPresenter() {
        examMyHistoryPresenter = new ExamMyHistoryPresenter(this);
        return examMyHistoryPresenter;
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
        examMyHistoryPresenter.attachView(this, this);
        ((TextView) findViewById(R.id.exam_list_title)).setText("做题记录");
        findViewById(R.id.exam_list_back).setOnClickListener(v -> finish());
        LinearLayout filter = (LinearLayout) findViewById(R.id.exam_list_filter);
        filter.setVisibility(View.VISIBLE);
        for (int i = 0; i < STATUS.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(STATUS_NAMES[i]);
            tab.setPadding(30, 20, 30, 20);
            // Copied to a final local so each tab's lambda captures its own status value.
            final String s = STATUS[i];
            tab.setOnClickListener(v -> {
                status = s;
                mPresenter.getExamHistory(status, "");
            });
            filter.addView(tab);
        }
        recyclerView = (RecyclerView) findViewById(R.id.exam_list_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        mPresenter.getExamHistory(status, "");
    }

    @Override
    protected void reloadActivity() {
        mPresenter.getExamHistory(status, "");
    }

    @Override
    public void showDataSuccess(ExamMyHistoryEntity entity) {
        // A fresh adapter replaces the old one on every response, and the row listeners below
        // index into that same response list.
        BaseQuickAdapter<ExamMyHistoryEntity.ListBean, BaseViewHolder> adapter = new BaseQuickAdapter<ExamMyHistoryEntity.ListBean, BaseViewHolder>(R.layout.item_exam_list, entity.getEntity()) {
            @Override
            protected void convert(BaseViewHolder helper, ExamMyHistoryEntity.ListBean item) {
                helper.setText(R.id.item_exam_list_name, item.getName())
                        .setText(R.id.item_exam_list_info, item.isSubmitted()
                                ? "得分 " + item.getUserScore() + "  正确率 " + MathUtils.setScale(item.getAccuracy(), 0) + "%  用时 " + TimeUtils.formateDuration(item.getDoTime() * 1000) + "\n" + item.getAddTime()
                                : "未交卷  " + item.getAddTime())
                        .setText(R.id.item_exam_list_action, "查看解析")
                        .setGone(R.id.item_exam_list_action, item.isSubmitted())
                        .addOnClickListener(R.id.item_exam_list_action);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            ExamMyHistoryEntity.ListBean item = entity.getEntity().get(position);
            if (item.isSubmitted()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(Constant.ANALYSIS_TO_REPORT, true);
                bundle.putInt(Constant.EXAM_RECORD_ID, item.getId());
                bundle.putInt(Constant.EXAM_TYPE_KEY, item.getType());
                startActivity(ExamExerciseReportActivity.class, bundle);
            } else {
                // The restart goes through the presenter, and the new exam comes back in showExam.
                mPresenter.startAgainExam(String.valueOf(item.getId()));
            }
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            analysisRecord = entity.getEntity().get(position);
            // Cleared before the first page so questions from a previous record are not appended
            // to.
            questionData.clear();
            // An empty second argument asks for the first page; later pages pass the id of the
            // last question received.
            mPresenter.getExamQuestion(String.valueOf(analysisRecord.getId()), "");
        });
        recyclerView.setAdapter(adapter);
    }

    /** 取完全部试题后进解析页 */
    @Override
    public void setExamQuestion(ExamQuestionEntity entity) {
        List<ExamQuestionEntity.EntityBean.ListBean> list = entity.getEntity().getList();
        questionData.addAll(list);
        // Keeps paging while the last page was non-empty and fewer questions than the record's
        // count are held. With 25 questions in pages of 10, it requests after the 10th and then
        // the 20th question's id, and the third page brings the total to 25 and stops. An empty
        // page also stops the loop, even when the count is short.
        if (!list.isEmpty() && questionData.size() < analysisRecord.getQuestionCount()) {
            mPresenter.getExamQuestion(String.valueOf(analysisRecord.getId()), String.valueOf(list.get(list.size() - 1).getQuestionId()));
            return;
        }
        // A copy is posted, so a later clear() on questionData does not empty the event's list;
        // sticky delivery lets a subscriber that registers afterwards still receive it.
        EventBus.getDefault().postSticky(new DataEvent(new ArrayList<>(questionData)));
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constant.HISTORY_TO_ANALYSIS, true);
        bundle.putInt(Constant.EXAM_RECORD_ID, analysisRecord.getId());
        bundle.putInt(Constant.EXAM_TYPE_KEY, analysisRecord.getType());
        // The analysis screen opens at question index 1.
        bundle.putInt(Constant.EXAM_QUESTION_INDEX, 1);
        startActivity(ExamAnalysisActivity.class, bundle);
    }

    @Override
    public void showExam(CreateCustomExamEntity entity) {
        // Opens the restarted exam using the entity that startAgainExam produced.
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
