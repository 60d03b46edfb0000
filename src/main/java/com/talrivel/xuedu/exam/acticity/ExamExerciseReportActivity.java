/*
 * Shows the report for one exam record. It reads the record id and exam type from the intent, asks
 * the presenter for the report, and fills in the header, score, accuracy ring, time, knowledge
 * points and a six-column grid of per-question scores. Tapping a grid cell fetches every page of
 * questions one request at a time through setExamQuestion. It then posts the collected list as a
 * sticky event and opens the analysis screen at that question. The buttons either restart the exam
 * through the presenter, with the result arriving in showExam, or move to another screen,
 * depending on the exam type.
 */
package com.talrivel.xuedu.exam.acticity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.AppManager;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.exam.adapter.ExamReportAdapter;
import com.talrivel.xuedu.exam.contract.ExamReportContract;
import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.DataEvent;
import com.talrivel.xuedu.exam.entity.ExamQuestionEntity;
import com.talrivel.xuedu.exam.entity.ExamReportQuestionEntity;
import com.talrivel.xuedu.exam.entity.SelfEvaluationEntity;
import com.talrivel.xuedu.exam.presenter.ExamReportPresenter;
import com.talrivel.xuedu.exam.view.CompletedView;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.MathUtils;
import com.talrivel.xuedu.util.TimeUtils;
import com.zzhoujay.richtext.RichText;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述: 做题报告
 */
public class ExamExerciseReportActivity extends BaseActivity<ExamReportPresenter, SelfEvaluationEntity>
        implements ExamReportContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.exam_report_titleName)
    TextView examReportTitleName;
    @BindView(R.id.exam_report_record)
    LinearLayout exam_report_record;

    @BindView(R.id.exam_report_time)
    TextView examReportTime;
    @BindView(R.id.exam_report_right_count)
    TextView examReportRightCount;
    @BindView(R.id.exam_report_sites)
    TextView examReportSites;//知识点
    @BindView(R.id.exam_percent_flag)
    TextView examPercentFlag;
    @BindView(R.id.exam_exam_flag)
    TextView examExamFlag;
    @BindView(R.id.exam_report_percent)
    TextView examReportPercent;
    @BindView(R.id.exam_report_again_tv)
    TextView examReportAgainTv;

    @BindView(R.id.tasks_view)
    CompletedView tasksView;
    @BindView(R.id.gridView)
    RecyclerView examReportRecyclerView;
    // 传递过来的
    private int recordId;
    /**
     * Values 1 to 4 choose labels and button behaviour. Any other value, including the default 0,
     * matches no case, so the layout's defaults and a no-op button remain.
     */
    private int examType;
    private SelfEvaluationEntity datas;//报告返回的参数
    private ExamReportPresenter examReportPresenter;
    /**
     * Collects question pages across successive setExamQuestion calls. It is emptied on each grid
     * click.
     */
    List<ExamQuestionEntity.EntityBean.ListBean> questionData = new ArrayList<>();
    private boolean isAnalysisFrom;//是否从解析过来的报告页
    /**
     * Zero-based grid position of the last clicked cell. It is passed on as pos + 1.
     */
    private int pos;//跳转解析需要带的页码
    /**
     * Page number of the next question request. onItemClick resets it to 1.
     */
    private int pagerCurrentPage = 1;
    @BindView(R.id.exam_report_user_score)
    TextView examReportUserScore;
    @BindView(R.id.exam_report_user_score_layout)
    LinearLayout examReportUserScoreLayout;

    @Override
    public void setAdapter() {
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_report_stateView);
    }

    @Override
    protected void reloadActivity() {
        // Uses the current recordId, which showDataSuccess may already have replaced with the id
        // from the response.
        examReportPresenter.getExamReport(String.valueOf(recordId));
    }

    @Override
    public void applyResult() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_exercise_report;
    }

    @Override
    public ExamReportPresenter getPresenter() {
        // The reference is kept because initView, initData and reloadActivity call this presenter
        // directly.
        examReportPresenter = new ExamReportPresenter(this);
        return examReportPresenter;
    }

    @Override
    protected void initView() {
        examReportPresenter.attachView(this, this);
        // Both scroll directions are disabled, so the grid never scrolls itself. With 20 questions
        // it shows 4 rows of 6, 6, 6 and 2 cells.
        examReportRecyclerView.setLayoutManager(new GridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        // RichText needs its cache directory before showDataSuccess renders the knowledge points.
        RichText.initCacheDir(this);
    }

    @Override
    protected void initData() {
        // Both branches request the report for the intent's record id, with -1 sent as "-1" when
        // the extra is missing. Only the non-analysis path also closes ExamBeginAcitivity.
        isAnalysisFrom = getIntent().getBooleanExtra(Constant.ANALYSIS_TO_REPORT, false);
        if (isAnalysisFrom) {
            recordId = getIntent().getIntExtra(Constant.EXAM_RECORD_ID, -1);
            examReportPresenter.getExamReport(String.valueOf(recordId));
        } else {
            recordId = getIntent().getIntExtra(Constant.EXAM_RECORD_ID, -1);
            AppManager.getAppManager().finishActivity(ExamBeginAcitivity.class);
            examReportPresenter.getExamReport(String.valueOf(recordId));
        }
        examType = getIntent().getIntExtra(Constant.EXAM_TYPE_KEY, 0);
        changeReportUI(examType);
    }

    private void changeReportUI(int examType) {
           // Every listed type shows the score layout. Type 1 additionally swaps in score wording
           // ("得分", "分") and the exam-report title, and type 4 changes only the retry label.
           switch (examType){
            case 1://真题为
                examReportTitleName.setText(getString(R.string.exam_report));
                examReportAgainTv.setText(getString(R.string.exam_again));
                examExamFlag.setText("得分");
                examPercentFlag.setText("分");
                examReportUserScoreLayout.setVisibility(View.VISIBLE);
                break;
                case 2://考后评估
                examReportUserScoreLayout.setVisibility(View.VISIBLE);
                break;
            case 3://每日一练
                examReportUserScoreLayout.setVisibility(View.VISIBLE);
                break;
            case 4://免费试卷
                examReportAgainTv.setText(getString(R.string.exam_again_free));
                examReportUserScoreLayout.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void showDataSuccess(SelfEvaluationEntity datas) {
        this.datas = datas;

        SelfEvaluationEntity.EntityBean.ExamRecordBean eb = datas.getEntity().getExamRecord();
        // Later restart and question requests use the id returned by the server rather than the
        // one from the intent.
        recordId = datas.getEntity().getExamRecord().getId();
        examReportTitleName.setText("[" + eb.getName() + "]报告");

        // For type 1, the large number is the user's score. For every other type it is the
        // accuracy. Both are passed through MathUtils.setScale with scale 0.
        if (examType == 1) {
            examReportPercent.setText(MathUtils.setScale(eb.getUserScore(), 0));
            // MessageFormat fills in user score then total score; for example, 45 and 100 give
            // "45分/100分". Numbers of 1000 or more get grouping commas.
            examReportUserScore.setText(MessageFormat.format("{0}分/{1}分", eb.getUserScore(), eb.getScore()));
        } else {
            examReportPercent.setText(MathUtils.setScale(eb.getAccuracy(), 0));
            examReportUserScore.setText(MessageFormat.format("{0}分/{1}分", eb.getUserScore(), eb.getScore()));
        }

        // The cast drops any fraction, so an accuracy of 87.6 sets the ring to 87.
        tasksView.setProgress((int) eb.getAccuracy());
        // The exam time is multiplied by 1000 before formatting, so 90 becomes 90000.
        examReportTime.setText(TimeUtils.formateDuration(eb.getExamTime() * 1000));
        examReportRightCount.setText(String.valueOf(eb.getRightNum()));

        LinkedHashMap<String, String> pointMap = eb.getAllPointMap();

        // Each point value is followed by a newline and rendered as rich text. A null or empty map
        // leaves the field as it was.
        if (pointMap != null && !pointMap.isEmpty()) {
            StringBuilder sbSerial = new StringBuilder();
            for (Map.Entry<String, String> entry : pointMap.entrySet()) {
                sbSerial.append(entry.getValue()).append("\n");
            }
            RichText.from(sbSerial.toString()).into(examReportSites);
        }

        // One grid entry is built per card entry, in the same order, so a grid position matches
        // the card data index.
        List<SelfEvaluationEntity.EntityBean.CardDataBean.CardDataListBean> cdbList = datas.getEntity().getCardData().getCardDataList();
        List<ExamReportQuestionEntity> examReportQuestionEntities = new ArrayList<>();
        for (int i = 0; i < cdbList.size(); i++) {
            ExamReportQuestionEntity examReportQuestionEntity = new ExamReportQuestionEntity();
            examReportQuestionEntity.setScore(cdbList.get(i).getQuestionScore());
            examReportQuestionEntity.setUserScore(cdbList.get(i).getUserScore());

            examReportQuestionEntities.add(examReportQuestionEntity);
        }
        ExamReportAdapter examReportAdapter = new ExamReportAdapter(R.layout.item_exam_report_option, examReportQuestionEntities);
        // Cell taps go to onItemClick, which starts the question fetch.
        examReportAdapter.setOnItemClickListener(this);
        examReportRecyclerView.setAdapter(examReportAdapter);
    }


    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    public void unRegisterSomething() {
        // Releases RichText, which initView initialised and showDataSuccess used.
        RichText.recycle();
    }

    @OnClick({R.id.exam_report_back, R.id.exam_report_fifteen, R.id.exam_report_again, R.id.exam_report_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_report_back:
                finish();
                break;
            case R.id.exam_report_fifteen://巩固15题/每日一练/免费试卷
                examTypeClick();
                break;
            case R.id.exam_report_again:
                // The presenter's reply arrives in showExam, which opens the new attempt.
                mPresenter.startAgainExam(String.valueOf(recordId));
                break;
            case R.id.exam_report_record:
                startActivity(ExamMyHistoryActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Types 1 and 4 open another screen and close this one, while types 2 and 3 restart like the
     * retry button. Any other type does nothing.
     */
    private void examTypeClick() {
        switch (examType) {
            case 1://真题巩固15题
                startActivity(ExamRealTopicTestActivity.class);
                finish();
                break;
            case 2://考后评估
            case 3://每日一练
                mPresenter.startAgainExam(String.valueOf(recordId));
                break;
            case 4://免费试卷
                startActivity(ExamFreeTestPaperActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Resets paging and clears earlier results before requesting page 1, so a second tap does
        // not append to the first tap's list.
        pos = position;
        pagerCurrentPage = 1;
        questionData.clear();
        mPresenter.getExamQuestion(examType, recordId, pagerCurrentPage);
    }

    /**
     * Each response appends its page and either requests the next page or finishes. With 3 pages,
     * page 1 leads to a request for 2 and page 2 to a request for 3; page 3 is not below 3, so the
     * list is posted and analysis opens. With 0 or 1 pages, the first response opens analysis
     * directly.
     */
    @Override
    public void setExamQuestion(ExamQuestionEntity examQuestionEntity) {
        Bundle bundle = new Bundle();
        questionData.addAll(examQuestionEntity.getEntity().getList());
        if (pagerCurrentPage < examQuestionEntity.getEntity().getPages()) {
            pagerCurrentPage++;
            mPresenter.getExamQuestion(examType, recordId, pagerCurrentPage);
        } else {
            DataEvent dataEvent = new DataEvent(questionData);
            // Posting sticky lets ExamAnalysisActivity receive the list even if it subscribes
            // after this post.
            EventBus.getDefault().postSticky(dataEvent);
            // The analysis index is one-based, so grid position 0 becomes 1.
            bundle.putInt(Constant.EXAM_QUESTION_INDEX, pos + 1);
            bundle.putInt(Constant.EXAM_TYPE_KEY, examType);
            startActivity(ExamAnalysisActivity.class, bundle);
        }
    }

    @Override
    public void showExam(CreateCustomExamEntity createCustomExamEntity) {
        // Opens the begin screen with the newly created exam and closes this report.
        ExamBeginAcitivity.start(this, createCustomExamEntity.getEntity());
        finish();
    }
}
