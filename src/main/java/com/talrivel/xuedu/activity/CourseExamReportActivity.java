/*
 * Shows the result of an in-class practice exam. initData reads the record id, the set score rate,
 * the exam time and the course details from the intent extras, attaches the presenter and requests
 * the report. showDataSuccess then fills the score texts, turns each answer-card entry into one
 * cell of a 6-column grid and renders the knowledge-point text as rich text. Clicks either open
 * the course detail page with the stored course values or restart the exam with the same extras.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.CourseExamReportContract;
import com.talrivel.xuedu.exam.adapter.ExamReportAdapter;
import com.talrivel.xuedu.exam.entity.ExamReportQuestionEntity;
import com.talrivel.xuedu.exam.entity.SelfEvaluationEntity;
import com.talrivel.xuedu.presenter.CourseExamReportPresenter;
import com.talrivel.xuedu.util.Constant;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CourseExamReportActivity extends BaseActivity<CourseExamReportPresenter, SelfEvaluationEntity> implements CourseExamReportContract.View {

    @BindView(R.id.toolbar_public_back)
    ImageView toolbarPublicBack;
    @BindView(R.id.toolbar_public_title)
    TextView toolbarPublicTitle;
    @BindView(R.id.course_exam_report_score)
    TextView courseExamReportScore;
    @BindView(R.id.course_exam_report_score_detail)
    TextView courseExamReportScoreDetail;
    @BindView(R.id.course_exam_report_time)
    TextView courseExamReportTime;
    @BindView(R.id.course_exam_report_again)
    TextView courseExamReportAgain;
    @BindView(R.id.course_exam_report_continue)
    TextView courseExamReportContinue;
    @BindView(R.id.course_exam_report_list_view)
    RecyclerView courseExamReportListView;
    @BindView(R.id.course_exam_report_test)
    TextView courseExamReportTest;

    private String examRecordId; //考试记录ID
    private String scorePercent; //设定得分率
    private String examTime; //考试时间
    private int courseId; //课程ID
    private String courseTypeKey; //课程类型名称
    private String courseImgKey; //课程图片
    private String courseName; //课程名称
    private int catalogId; //目录ID
    /**
     * Not shown on screen; it is only passed on unchanged to CourseDetailActivity.
     */
    private long coursePlayHistoryTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_exam_report;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_report_content);
    }

    @Override
    public CourseExamReportPresenter getPresenter() {
        return new CourseExamReportPresenter(this);
    }

    /**
     * Repeats the request with the examRecordId stored by initData.
     */
    @Override
    protected void reloadActivity() {
        mPresenter.getExamReport(examRecordId);
    }

    @Override
    protected void initData() {
        // Without extras, every field below keeps its Java default (null or 0) instead of the
        // fallbacks given here.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            examRecordId = extras.getString("examRecordId", "");
            // The fallback is used when the key is absent, so a missing rate shows as "设定得分率 0%".
            scorePercent = extras.getString("scorePercent", "0");
            examTime = extras.getString("examTime", "0");
            courseId = extras.getInt(Constant.COURSEID, 0);
            courseTypeKey = extras.getString(Constant.COURSE_TYPE_KEY, "");
            courseImgKey = extras.getString(Constant.COURSE_IMG_KEY, "");
            courseName = extras.getString(Constant.COURSE_NAME, "");
            catalogId = extras.getInt("catalogId", 0);
            coursePlayHistoryTime = extras.getLong(Constant.COURSE_PLAY_HISTORY_TIME, 0L);
        }

        // The presenter is attached before the report request at the end of this method.
        mPresenter.attachView(this, this);
        toolbarPublicTitle.setText("随堂练习结果");
        // The grid has 6 columns and scrolling is disabled in both directions, so the grid never
        // scrolls by itself; for example, 14 questions fill 3 rows of 6, 6 and 2 cells.
        courseExamReportListView.setLayoutManager(new GridLayoutManager(this, 6) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mPresenter.getExamReport(examRecordId);
    }


    @Override
    public void showDataSuccess(SelfEvaluationEntity entity) {
        // The accuracy is shown as returned and is reused in the detail line below.
        courseExamReportScore.setText(String.valueOf(entity.getEntity().getExamRecord().getAccuracy()));
        courseExamReportTime.setText(String.format("最近练习时间：%s", examTime));
        // Each %% prints a literal percent sign, so a rate of "60" and an accuracy of 75 give
        // "设定得分率 60%，你的得分率 75%".
        courseExamReportScoreDetail.setText(String.format("设定得分率 %s%%，你的得分率 %s%%", scorePercent, entity.getEntity().getExamRecord().getAccuracy()));

        // Each card entry becomes one grid cell carrying its question score and the user's score,
        // in list order; an empty list gives an empty grid.
        List<SelfEvaluationEntity.EntityBean.CardDataBean.CardDataListBean> cardDataList = entity.getEntity().getCardData().getCardDataList();
        List<ExamReportQuestionEntity> list = new ArrayList<>();
        for (int i = 0; i < cardDataList.size(); i++) {
            ExamReportQuestionEntity questionEntity = new ExamReportQuestionEntity();
            questionEntity.setScore(cardDataList.get(i).getQuestionScore());
            questionEntity.setUserScore(cardDataList.get(i).getUserScore());
            list.add(questionEntity);
        }

        ExamReportAdapter adapter = new ExamReportAdapter(R.layout.item_exam_report_option, list);

        courseExamReportListView.setAdapter(adapter);

        // The keys are ignored, and the values are joined in the map's insertion order, each
        // followed by a newline. A null or empty map leaves the text view unchanged.
        LinkedHashMap<String, String> allPointMap = entity.getEntity().getExamRecord().getAllPointMap();
        if (allPointMap != null && allPointMap.isEmpty() == false) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : allPointMap.entrySet()) {
                sb.append(entry.getValue());
                sb.append("\n");
            }

            // RichText parses the joined string and renders it into the text view.
            RichText.from(sb.toString()).into(courseExamReportTest);
        }


    }

    @OnClick({R.id.toolbar_public_back, R.id.course_exam_report_again, R.id.course_exam_report_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_public_back:
                finish();
                break;
            case R.id.course_exam_report_continue:
                //跳转回到课程详情页
                Bundle bundle=new Bundle();
                bundle.putInt(Constant.COURSEID,courseId);
                bundle.putString(Constant.COURSE_TYPE_KEY,courseTypeKey);
                bundle.putString(Constant.COURSE_IMG_KEY,courseImgKey);
                bundle.putString(Constant.COURSE_NAME,courseName);
                bundle.putInt("catalogId",catalogId);
                bundle.putLong(Constant.COURSE_PLAY_HISTORY_TIME,coursePlayHistoryTime);
                startActivity(CourseDetailActivity.class,bundle);

                break;
            case R.id.course_exam_report_again:
                //再练一次：同一课程、章节的随堂练习
                startActivity(CourseExamActivity.class, getIntent().getExtras());
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * applyResult, setAdapter and setExamReport are empty, so these contract callbacks change
     * nothing on this screen.
     */
    @Override
    public void applyResult() {

    }

    /**
     * A failed request leaves the views as they are.
     */
    @Override
    public void showDataError(String error) {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void setExamReport() {

    }
}
