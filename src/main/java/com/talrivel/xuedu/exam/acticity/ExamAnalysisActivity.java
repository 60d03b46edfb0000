/*
 * Shows an exam's answer analysis one question per ViewPager page, and in self-evaluation mode
 * lets the user score subjective questions. The question list arrives as a sticky EventBus
 * DataEvent, which is delivered when initView registers the activity. initData then builds one
 * ExamAnalysisFragment per page from that list, so registration has to come before initData.
 * Fragments post score and input-check events back over EventBus, and each score goes to the
 * presenter at once. The bottom button submits the whole record, and an input error keeps the
 * pager on the page that reported it.
 */
package com.talrivel.xuedu.exam.acticity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.exam.adapter.QuestionPagerAdapter;
import com.talrivel.xuedu.exam.contract.ExamSelfEvalContract;
import com.talrivel.xuedu.exam.entity.DataEvent;
import com.talrivel.xuedu.exam.entity.ExamEvalMsg;
import com.talrivel.xuedu.exam.entity.ExamQuestionEntity;
import com.talrivel.xuedu.exam.entity.QuestionContentEntity;
import com.talrivel.xuedu.exam.fragment.ExamAnalysisFragment;
import com.talrivel.xuedu.exam.presenter.ExamSelfEvalPresenter;
import com.talrivel.xuedu.util.Constant;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 解析详情页面
 */
public class ExamAnalysisActivity extends BaseActivity<ExamSelfEvalPresenter, PublicEntity> implements ExamSelfEvalContract.View, ViewPager.OnPageChangeListener {

    @BindView(R.id.analysis_viewpager)
    ViewPager analysisViewpager;
    @BindView(R.id.analysis_to_report_tv)
    TextView analysisToReportTv;
    @BindView(R.id.analysis_to_report)
    LinearLayout analysisToReport;
    @BindView(R.id.exam_titleName)
    TextView examTitleName;
    @BindView(R.id.exam_bottom_eval)
    Button examBottomEval;
    @BindView(R.id.exam_bottom_btn)
    LinearLayout examBottomBtn;
    /**
     * Read from the intent only outside self-evaluation mode; it decides whether the report button
     * opens a report or just closes this screen.
     */
    private boolean isHistoryFrom;
    private ExamSelfEvalPresenter examSelfEvalPresenter;
    private ArrayList<Fragment> fragments;
    private ArrayList<QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean> questionsBeanArrayList;
    private boolean booleanExtra;
    private List<ExamQuestionEntity.EntityBean.ListBean> datas;
    private int questionCount;//一共有多少个主观题文字填空题
    private int examType;
    /**
     * Defaults to -1 when the intent lacks it; it is passed both to the report screen and to the
     * final submit.
     */
    private int recordId;//用于自评传id
    /**
     * Latest score per question id; created only in self-evaluation mode, and the submit button
     * uses it to require at least one score.
     */
    private Map<Integer, Integer> selfEvalMap;
    private boolean isEval;//是否是自评状态
    /**
     * Set and cleared by the fragments' check messages; while true, submit is refused and page
     * changes snap back to pageIndex.
     */
    private boolean isInputError;
    /**
     * Holds a 1-based page number: onPageSelected subtracts one before using it as a pager
     * position.
     */
    private int pageIndex;//用于存输入的编辑页面

    @Override
    protected View injectTarget() {
        return findViewById(R.id.analysis_stateView);
    }

    @Override
    public ExamSelfEvalPresenter getPresenter() {
        // Keeps its own reference to the presenter so initView can attach the view and the submit
        // button can call it.
        examSelfEvalPresenter = new ExamSelfEvalPresenter(this);
        return examSelfEvalPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_analysis;
    }

    @Override
    protected void initView() {
        // RichText's cache directory is set before any fragment renders; unRegisterSomething
        // releases RichText again.
        RichText.initCacheDir(this);
        examSelfEvalPresenter.attachView(this, this);
        // The isRegistered check avoids registering twice; registering is also what delivers the
        // pending sticky DataEvent into datas.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        examType = getIntent().getIntExtra(Constant.EXAM_TYPE_KEY, 0);
        recordId = getIntent().getIntExtra(Constant.EXAM_RECORD_ID, -1);
        isEval = getIntent().getBooleanExtra(Constant.EXAM_EVAL_KEY, false);


        // Self-evaluation mode swaps the report/correction bottom bar for the submit button and
        // never reads HISTORY_TO_ANALYSIS.
        if (isEval) {
            examTitleName.setText("真题自评");
            examBottomBtn.setVisibility(View.GONE);
            examBottomEval.setVisibility(View.VISIBLE);
        } else {
            isHistoryFrom = getIntent().getBooleanExtra(Constant.HISTORY_TO_ANALYSIS, false);
            if (examType == 1) {
                analysisToReportTv.setText(getString(R.string.exam_report));
            }
        }
    }

    @Override
    protected void initData() {
        // Lists are reused and cleared, so a repeated initData does not append pages to an older
        // set.
        if (questionsBeanArrayList == null) {
            questionsBeanArrayList = new ArrayList<>();
        } else {
            questionsBeanArrayList.clear();
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        analysisViewpager.addOnPageChangeListener(this);
        // Only subjective items get pages: a top-level type 5 item, or each type 5 sub-item inside
        // a type 6 item, which also passes the sub-item's position as "subIndex" and the whole
        // parent item as data. Example: items [type 5, type 6 with sub-items of types 5, 1, 5]
        // yield three pages numbered 1, 2, 3, and the last two share the type 6 item with subIndex
        // 0 and 2.
        if (isEval) {
            selfEvalMap = new HashMap<>();
            int nowNum = 0;
            for (int j = 0; j < datas.size(); j++) {
                ExamAnalysisFragment examAnalysisFragment;
                Bundle bundle;
                if (datas.get(j).getExamQuestion().getTemplateContent().getType() == 5) {
                    questionCount++;
                    nowNum++;
                    examAnalysisFragment = new ExamAnalysisFragment();
                    bundle = new Bundle();
                    // The total passed here is questionCount at this moment, so it counts the
                    // pages built so far; getTotalQuestion returns the final count.
                    bundle.putInt(Constant.EXAM_TOTAL_NUM, questionCount);
                    bundle.putInt(Constant.EXAM_NOW_NUM, nowNum);
                    bundle.putBoolean(Constant.EXAM_EVAL_KEY, isEval);
                    bundle.putSerializable(Constant.EXAM_DATA, datas.get(j));
                    examAnalysisFragment.setArguments(bundle);
                    fragments.add(examAnalysisFragment);
                } else if (datas.get(j).getExamQuestion().getTemplateContent().getType() == 6) {
                    int size = datas.get(j).getExamQuestion().getTemplateContent().getSubTrunkList().size();
                    for (int i = 0; i < size; i++) {
                        if (datas.get(j).getExamQuestion().getTemplateContent().getSubTrunkList().get(i).getType() == 5) {
                            questionCount++;
                            nowNum++;
                            examAnalysisFragment = new ExamAnalysisFragment();
                            bundle = new Bundle();
                            bundle.putInt(Constant.EXAM_TOTAL_NUM, questionCount);
                            bundle.putInt(Constant.EXAM_NOW_NUM, nowNum);
                            bundle.putBoolean(Constant.EXAM_EVAL_KEY, isEval);
                            bundle.putSerializable(Constant.EXAM_DATA, datas.get(j));
                            bundle.putInt("subIndex", i);
                            examAnalysisFragment.setArguments(bundle);
                            fragments.add(examAnalysisFragment);
                        }
                    }
                }
            }

            QuestionPagerAdapter questionPagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), fragments);
            analysisViewpager.setAdapter(questionPagerAdapter);
        } else {
            // Review mode gives every item one page, with the total fixed at datas.size() and
            // numbers running from 1 to size.
            int size = datas.size();
            int nowNum = 0;
            for (int i = 0; i < datas.size(); i++) {
                nowNum++;
                ExamAnalysisFragment examAnalysisFragment = new ExamAnalysisFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.EXAM_TOTAL_NUM, size);
                bundle.putInt(Constant.EXAM_NOW_NUM, nowNum);
                bundle.putSerializable(Constant.EXAM_DATA, datas.get(i));
                examAnalysisFragment.setArguments(bundle);
                fragments.add(examAnalysisFragment);
            }
            QuestionPagerAdapter questionPagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), fragments);
            analysisViewpager.setAdapter(questionPagerAdapter);
            // EXAM_QUESTION_INDEX is 1-based, so question 3 opens page position 2, without
            // animation.
            int questionIndex = getIntent().getIntExtra(Constant.EXAM_QUESTION_INDEX, -1);
            analysisViewpager.setCurrentItem((questionIndex - 1), false);
        }
    }

    /**
     * Number of self-evaluation pages counted by initData; it stays 0 in review mode.
     */
    public int getTotalQuestion() {
        return questionCount;
    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showDataSuccess(PublicEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.EXAM_RECORD_ID, recordId);
        bundle.putInt(Constant.EXAM_TYPE_KEY, examType);
        startActivity(ExamExerciseReportActivity.class, bundle);
        finish();
    }

    //eventBus 分值输入校验结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evalError(Message eventMessage) {
        // what 123 flags a bad score and carries the 1-based number of the offending page in arg1;
        // what 124 clears the flag; other codes are ignored.
        if (eventMessage.what == 123) {
            pageIndex = eventMessage.arg1;
            Log.i("zqmsg", "evalError: ---" + pageIndex);
            isInputError = true;
        } else if (eventMessage.what == 124) {
            isInputError = false;
        }
    }

    //eventBus 提交单题自评分数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelfScore(ExamEvalMsg examEvalMsg) {
        // A re-scored question overwrites its earlier map entry; every score is still sent to the
        // presenter at once, with id, type, index and score converted to strings.
        selfEvalMap.put(examEvalMsg.questionId, examEvalMsg.self_score);
        Logger.i("试题记录的ID" + examEvalMsg.questionId);
        mPresenter.examMarkScore(String.valueOf(examEvalMsg.questionId), String.valueOf(examEvalMsg.type), String.valueOf(examEvalMsg.index), String.valueOf(examEvalMsg.self_score));
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void unRegisterSomething() {
        // Releases RichText resources and the EventBus subscription that initView set up.
        RichText.clear(this);
        RichText.recycle();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.analysis_back, R.id.analysis_to_report, R.id.analysis_question_correction, R.id.exam_bottom_eval})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.analysis_back:
                finish();
                break;
            case R.id.analysis_to_report:
                // Only when reached from history does this open the report, flagged with
                // ANALYSIS_TO_REPORT; otherwise it just finishes.
                if (isHistoryFrom) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(Constant.ANALYSIS_TO_REPORT, true);
                    bundle.putInt(Constant.EXAM_TYPE_KEY, examType);
                    bundle.putInt(Constant.EXAM_RECORD_ID, recordId);
                    startActivity(ExamExerciseReportActivity.class, bundle);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.analysis_question_correction:
                // The pager position is used as the index into datas, which has one page per item
                // in review mode.
                int currentItem = analysisViewpager.getCurrentItem();
                int questionId = datas.get(currentItem).getQuestionId();
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.EXAM_QUESTION_ID_KEY, questionId);
                startActivity(ExamErrorCorrectionActoivity.class, bundle);
                break;
            case R.id.exam_bottom_eval:
                // Submit needs at least one recorded score and no outstanding input error; then
                // examMark sends the record id.
                if (selfEvalMap.isEmpty()) {
                    showShortToast("您还没有任何自评分数!");
                    return;
                }
                if (isInputError) {
                    showShortToast("您输入的分值有误,请检查重新输入");
                    return;
                }
                examSelfEvalPresenter.examMark(String.valueOf(recordId));
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // While an input error stands, any page change is undone after 300 ms by jumping back to
        // pageIndex - 1 without animation, with a reminder toast. For example, with an error on
        // page 2, a swipe to page 3 restores position 1.
        if (isInputError) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    analysisViewpager.setCurrentItem((pageIndex - 1), false);
                    showShortToast("请修改您输入的分值");

                }
            }, 300);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //接收试题数据
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDataEvent(DataEvent dataEvent) {
        // Sticky subscription: the latest DataEvent posted before this activity registered is
        // delivered on registration and replaces datas.
        datas = dataEvent.getData();
    }
}
