/*
 * Runs one exam attempt. initView reads the exam and its mode, initData asks the presenter to
 * start it, and showExamDetails stores the attempt details and fetches questions. showDataSuccess
 * then pages through questions until questionCount is reached, builds one ViewPager page per
 * question and starts a one-second timer. Answers are kept in answers by question id and sent once
 * per change, tracked in savedAnswers, on page turns, choice picks, opening the card and hand-in.
 * Hand-in and exit both call saveExamRecord; showExamSaved then opens the report, refetches
 * questions for self-assessment, or closes.
 */
package com.talrivel.xuedu.exam.acticity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.exam.contract.ExamBeginContract;
import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.DataEvent;
import com.talrivel.xuedu.exam.entity.ExamCardEntity2;
import com.talrivel.xuedu.exam.entity.ExamQuestionEntity;
import com.talrivel.xuedu.exam.entity.ExamQusDetailsEntity;
import com.talrivel.xuedu.exam.presenter.ExamBeginPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 做题：逐页答题、答题卡、保存答案和用时、交卷后进入报告（有主观题时先自评）
 */
public class ExamBeginAcitivity extends BaseActivity<ExamBeginPresenter, ExamQuestionEntity> implements ExamBeginContract.View {

    /**
     * Intent extra key under which start passes the Serializable exam entity.
     */
    private static final String EXAM_KEY = "exam";
    /**
     * Request code for the settings screen; onActivityResult applies only a reply that has
     * SETTING_RESULT and data.
     */
    private static final int SETTING_CODE = 801;
    private static final int SETTING_RESULT = 802;

    @BindView(R.id.exam_titleName)
    TextView examTitleName;
    @BindView(R.id.exam_setting)
    ImageView examSetting;
    @BindView(R.id.exam_viewpager)
    ViewPager examViewpager;
    @BindView(R.id.exam_answer_time)
    TextView examAnswerTime;
    @BindView(R.id.exam_true_answer_time)
    TextView examTrueAnswerTime;
    @BindView(R.id.exam_bottom_btn)
    LinearLayout bottomBtn;
    @BindView(R.id.exam_change_answer)
    LinearLayout examChangeAnswer;

    private ExamBeginPresenter examBeginPresenter;
    private CreateCustomExamEntity.EntityBean exam;
    private ExamQusDetailsEntity.EntityBean details;
    /**
     * Collects every fetched batch of questions. It is cleared after a subjective hand-in, so the
     * refetch starts from empty.
     */
    private final List<ExamQuestionEntity.EntityBean.ListBean> questions = new ArrayList<>();
    /**
     * One inflated page per question, at the same index as in questions.
     */
    private final List<View> pages = new ArrayList<>();
    private final Map<Integer, String> answers = new HashMap<>();//questionId -> 作答
    /**
     * The last answer sent per question. saveAnswer skips a request when the current answer equals
     * it, so repeated page turns send nothing new.
     */
    private final Map<Integer, String> savedAnswers = new HashMap<>();
    private boolean isRealExam;//考试模式：倒计时
    private boolean showAnswer;//练习时作答后显示答案
    /**
     * While true, the timer keeps ticking every second but doTime does not grow.
     */
    private boolean paused;
    private boolean subjective;//有主观题（材料题的主观小题）：交卷后先自评
    private boolean handedIn;//已交卷；有主观题时交卷后重新取题（带作答）交给自评
    private int doTime;//秒
    private int currentPage;
    private final Handler handler = new Handler();
    /**
     * Posted from showDataSuccess; runs until submit, exit or unRegisterSomething removes it. In
     * exam mode it hands in with "0" once doTime reaches examTime minutes, for example at 1800
     * seconds when examTime is 30, and then stops rescheduling itself.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                doTime++;
                showTime();
            }
            if (isRealExam && doTime >= details.getExamTime() * 60) {
                submit("0");
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static void start(Context context, CreateCustomExamEntity.EntityBean entity) {
        Intent intent = new Intent(context, ExamBeginAcitivity.class);
        intent.putExtra(EXAM_KEY, entity);
        context.startActivity(intent);
    }

    @Override
    public ExamBeginPresenter getPresenter() {
        examBeginPresenter = new ExamBeginPresenter(this);
        return examBeginPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_begin;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        examBeginPresenter.attachView(this, this);
        exam = (CreateCustomExamEntity.EntityBean) getIntent().getSerializableExtra(EXAM_KEY);
        examTitleName.setText(exam.getName());
        // Mode type "2" is the timed exam. Every other mode is practice, where the answer toggle
        // and the elapsed timer are shown instead of the countdown.
        isRealExam = "2".equals(exam.getModeType());
        showAnswer = !isRealExam;
        examAnswerTime.setVisibility(isRealExam ? View.GONE : View.VISIBLE);
        examTrueAnswerTime.setVisibility(isRealExam ? View.VISIBLE : View.GONE);
        examChangeAnswer.setVisibility(showAnswer ? View.VISIBLE : View.GONE);
        // The page being left is saved before currentPage moves. This is how text and multi-choice
        // answers reach the server.
        examViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                saveAnswer(currentPage);
                currentPage = position;
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.startExam(String.valueOf(exam.getId()), exam.getModeType());
    }

    @Override
    public void showExamDetails(ExamQusDetailsEntity entity) {
        details = entity.getEntity();
        // An empty last id fetches the first batch.
        mPresenter.getExamQuestion(String.valueOf(details.getExamRecordId()), details.getModeType(), "");
    }

    @Override
    public void showDataSuccess(ExamQuestionEntity entity) {
        List<ExamQuestionEntity.EntityBean.ListBean> list = entity.getEntity().getList();
        questions.addAll(list);
        // Asks for the next batch after the last question id until the total reaches questionCount
        // or a batch comes back empty. For example, with 25 questions in batches of 10 there are
        // three requests: one from the start, then after the 10th id, then after the 20th.
        if (!list.isEmpty() && questions.size() < details.getQuestionCount()) {
            mPresenter.getExamQuestion(String.valueOf(details.getExamRecordId()), details.getModeType(),
                    String.valueOf(list.get(list.size() - 1).getQuestionId()));
            return;
        }
        // After a hand-in with subjective questions, the refetch ends here. The full list is
        // posted as a sticky event so the analysis screen finds it after it starts, and that
        // screen opens in self-assessment mode instead of pages being built.
        if (handedIn) {
            EventBus.getDefault().postSticky(new DataEvent(questions));
            Bundle bundle = new Bundle();
            bundle.putBoolean(Constant.EXAM_EVAL_KEY, true);
            bundle.putInt(Constant.EXAM_RECORD_ID, details.getExamRecordId());
            bundle.putInt(Constant.EXAM_TYPE_KEY, exam.getType());
            startActivity(ExamAnalysisActivity.class, bundle);
            return;
        }
        for (int i = 0; i < questions.size(); i++) {
            pages.add(questionView(i));
        }
        // Every page stays attached, so inputs keep their state and listeners when the user pages
        // away.
        examViewpager.setOffscreenPageLimit(pages.size());
        examViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Shows the starting time at once; the first tick follows one second later.
        showTime();
        handler.postDelayed(tick, 1000);
    }

    /** 一页：题号、题干、按题型的作答控件（材料题为各小题），答案与解析 */
    private View questionView(int position) {
        // The page's content is built by type; the answer-and-analysis text is attached at the
        // end.
        ExamQuestionEntity.EntityBean.ListBean bean = questions.get(position);
        ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean content = bean.getExamQuestion().getTemplateContent();
        View page = LayoutInflater.from(this).inflate(R.layout.item_exam_question, examViewpager, false);
        ((TextView) page.findViewById(R.id.exam_question_num)).setText((position + 1) + "/" + details.getQuestionCount());
        ((TextView) page.findViewById(R.id.exam_question_content)).setText(content.getContent());
        LinearLayout options = page.findViewById(R.id.exam_question_options);
        StringBuilder answer = new StringBuilder("正确答案：");
        // Type 6 gives each sub-question its own input. The stored answer is a JSON array with one
        // entry per sub-question, in order, and an empty string for each unanswered one. For
        // example, three sub-questions with only the second answered "B" give ["","B",""].
        if (content.getType() == 6) {
            String[] subAnswers = new String[content.getSubTrunkList().size()];
            Arrays.fill(subAnswers, "");
            for (int i = 0; i < subAnswers.length; i++) {
                ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean sub = content.getSubTrunkList().get(i);
                TextView subContent = new TextView(this);
                subContent.setText((i + 1) + ". " + sub.getContent());
                options.addView(subContent);
                final int index = i;
                addInput(options, sub, userAnswer -> {
                    subAnswers[index] = userAnswer;
                    // The whole array is saved at once only when this sub-question is type 1 or 3,
                    // the same rule used for plain questions.
                    answer(bean, new Gson().toJson(subAnswers), sub.getType() == 1 || sub.getType() == 3);
                });
                // Becomes true if any sub-question or plain question has type 5, which routes
                // hand-in through self-assessment.
                subjective |= sub.getType() == 5;
                answer.append("\n").append(i + 1).append(". ").append(sub.getAnswer());
            }
        } else {
            addInput(options, content, userAnswer -> answer(bean, userAnswer, content.getType() == 1 || content.getType() == 3));
            subjective |= content.getType() == 5;
            answer.append(content.getAnswer());
        }
        TextView answerText = page.findViewById(R.id.exam_question_answer);
        // The full answer and analysis text is kept in the tag, so showAnswerSaved can put the
        // server message in front without losing it.
        answerText.setTag(answer.append("\n解析：").append(content.getAnalysis()).toString());
        answerText.setText(answerText.getTag().toString());
        return page;
    }

    private interface OnAnswer {
        void onAnswer(String answer);
    }

    /** 单选/判断：单选按钮；多选：复选框（答案为选项字母）；填空（多空用|隔开）/主观题：输入框 */
    private void addInput(LinearLayout parent, ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean content, OnAnswer onAnswer) {
        // A question without options gets a text box whatever its type. Type 2 gets checkboxes,
        // and every other type that has options gets radio buttons.
        List<String> options = content.getOptions();
        if (options == null || options.isEmpty()) {
            EditText input = new EditText(this);
            input.setHint(content.getType() == 4 ? "多个空请用 | 隔开" : "请输入答案");
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Fires on every edit, so answers always holds the latest trimmed text;
                    // sending waits for a page turn, the card or hand-in.
                    onAnswer.onAnswer(s.toString().trim());
                }
            });
            parent.addView(input);
        } else if (content.getType() == 2) {
            List<CheckBox> boxes = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                CheckBox box = new CheckBox(this);
                box.setText((char) ('A' + i) + ". " + options.get(i));
                box.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // The answer is rebuilt from all boxes in option order on each change.
                    // Checking C and then A gives "AC"; unchecking every box gives "", which is
                    // still recorded.
                    StringBuilder letters = new StringBuilder();
                    for (int j = 0; j < boxes.size(); j++) {
                        if (boxes.get(j).isChecked()) {
                            letters.append((char) ('A' + j));
                        }
                    }
                    onAnswer.onAnswer(letters.toString());
                });
                boxes.add(box);
                parent.addView(box);
            }
        } else {
            RadioGroup group = new RadioGroup(this);
            for (int i = 0; i < options.size(); i++) {
                RadioButton button = new RadioButton(this);
                // Ids start at 1, so the listener subtracts 1 to get the letter: checkedId 3 gives
                // 'A' + 2 = 'C'.
                button.setId(i + 1);
                button.setText((char) ('A' + i) + ". " + options.get(i));
                group.addView(button);
            }
            group.setOnCheckedChangeListener((g, checkedId) -> onAnswer.onAnswer(String.valueOf((char) ('A' + checkedId - 1))));
            parent.addView(group);
        }
    }

    /** 记下作答；单选、判断选完即保存，多选和输入的答案在翻页、交卷时保存 */
    private void answer(ExamQuestionEntity.EntityBean.ListBean bean, String answer, boolean choice) {
        // Only the latest answer per question id is kept. When choice is true, it is also sent at
        // once through saveAnswer.
        answers.put(bean.getQuestionId(), answer);
        if (choice) {
            saveAnswer(questions.indexOf(bean));
        }
    }

    private void saveAnswer(int position) {
        // Positions outside the list are ignored; this covers a page turn or exit before any
        // questions have loaded.
        if (position < 0 || position >= questions.size()) {
            return;
        }
        int questionId = questions.get(position).getQuestionId();
        String answer = answers.get(questionId);
        // No request is made when the question has no entry, or when its answer matches the last
        // one sent. savedAnswers is updated before the reply arrives.
        if (answer != null && !answer.equals(savedAnswers.get(questionId))) {
            savedAnswers.put(questionId, answer);
            mPresenter.saveQuestionRecord(answer, questionId, details.getModeType(), String.valueOf(details.getExamRecordId()), String.valueOf(doTime));
        }
    }

    @Override
    public void showAnswerSaved(int questionId, PublicEntity entity) {
        for (int i = 0; i < questions.size(); i++) {
            int type = questions.get(i).getExamQuestion().getTemplateContent().getType();
            // The answer block is revealed only in show-answer mode and only for questions of type
            // 3 or lower; the reply's message is placed above the stored tag text.
            if (showAnswer && questions.get(i).getQuestionId() == questionId && type <= 3) {
                TextView answer = pages.get(i).findViewById(R.id.exam_question_answer);
                answer.setText(entity.getMessage() + "\n" + answer.getTag());
                answer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showTime() {
        // doTime is in seconds; the formatter takes milliseconds.
        examAnswerTime.setText(TimeUtils.formateDuration(doTime * 1000L));
        if (details != null) {
            // Remaining time is examTime in minutes × 60 minus doTime, never below 0. For example,
            // with 30 minutes and 1790 seconds used, 10 seconds remain.
            examTrueAnswerTime.setText(TimeUtils.formateDuration(Math.max(0, details.getExamTime() * 60 - doTime) * 1000L));
        }
    }

    /** advanceSubmit：1 提前交卷，0 到时交卷 */
    private void submit(String advanceSubmit) {
        // Before details arrive there is no attempt record to submit.
        if (details == null) {
            return;
        }
        handler.removeCallbacks(tick);
        // Every question is saved, not just the current page, because answers given on other pages
        // may not have been sent yet.
        for (int i = 0; i < questions.size(); i++) {
            saveAnswer(i);
        }
        // true marks a hand-in; the current page and elapsed seconds go with it.
        mPresenter.saveExamRecord(String.valueOf(details.getExamRecordId()), true, String.valueOf(currentPage), String.valueOf(doTime), advanceSubmit);
    }

    /** 退出：保存答案、用时和进度 */
    private void exit() {
        // Nothing has been loaded, so the screen just closes.
        if (details == null) {
            finish();
            return;
        }
        handler.removeCallbacks(tick);
        saveAnswer(currentPage);
        // false saves progress without handing in; showExamSaved then finishes the screen.
        mPresenter.saveExamRecord(String.valueOf(details.getExamRecordId()), false, String.valueOf(currentPage), String.valueOf(doTime), "");
    }

    @Override
    public void showExamSaved(boolean isSubmit) {
        // handedIn is set on the first hand-in reply, so any later hand-in reply is dropped here.
        if (isSubmit && handedIn) {//再次交卷（如到时交卷后又点了交卷）的回复
            return;
        }
        // With a subjective question, questions is cleared and fetched again from the start.
        // showDataSuccess then sees handedIn and opens self-assessment.
        if (isSubmit && subjective) {
            handedIn = true;
            questions.clear();
            mPresenter.getExamQuestion(String.valueOf(details.getExamRecordId()), details.getModeType(), "");
        } else if (isSubmit) {
            handedIn = true;
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.EXAM_RECORD_ID, details.getExamRecordId());
            bundle.putInt(Constant.EXAM_TYPE_KEY, exam.getType());
            startActivity(ExamExerciseReportActivity.class, bundle);
        } else {
            finish();
        }
    }

    @Override
    public void showExamCard(ExamCardEntity2 entity) {
        List<ExamCardEntity2.EntityBean.CardDataListBean> card = entity.getEntity().getCardDataList();
        String[] items = new String[card.size()];
        for (int i = 0; i < items.length; i++) {
            // A question counts as answered if the card says so, or if a non-empty local answer
            // exists; containsKey guards the get.
            boolean done = card.get(i).isDone() || answers.containsKey(card.get(i).getQuestionId()) && !answers.get(card.get(i).getQuestionId()).isEmpty();
            items[i] = "第" + (i + 1) + "题  " + (done ? "已答" : "未答");
        }
        new AlertDialog.Builder(this)
                .setTitle("答题卡")
                .setItems(items, (dialog, which) -> examViewpager.setCurrentItem(which))
                .setPositiveButton("交卷", (dialog, which) -> submit("1"))
                .setNegativeButton("继续答题", null)
                .show();
    }

    @OnClick({R.id.exam_setting, R.id.exam_answer_time, R.id.exam_true_answer_time, R.id.exam_change_answer, R.id.exam_back, R.id.exam_question_card, R.id.exam_put_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_setting:
                Intent intent = new Intent(this, ExamSettingActivity.class);
                intent.putExtra(Constant.EXAM_SHOW_ANSWER, showAnswer);
                startActivityForResult(intent, SETTING_CODE);
                break;
            case R.id.exam_answer_time:
            case R.id.exam_true_answer_time:
                // Pausing only stops doTime from growing. The dialog cannot be cancelled, so only
                // its button clears paused.
                paused = true;
                new AlertDialog.Builder(this)
                        .setMessage("已暂停，休息一下")
                        .setCancelable(false)
                        .setPositiveButton("继续答题", (dialog, which) -> paused = false)
                        .show();
                break;
            case R.id.exam_change_answer:
                // Toggles the answer block on the current page only.
                if (!pages.isEmpty()) {
                    View answer = pages.get(examViewpager.getCurrentItem()).findViewById(R.id.exam_question_answer);
                    answer.setVisibility(answer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.exam_back:
                exit();
                break;
            case R.id.exam_question_card:
                if (details != null) {
                    // The current page is sent first so the card can count its answer.
                    saveAnswer(currentPage);
                    mPresenter.getExamCard(String.valueOf(details.getExamId()), String.valueOf(details.getExamRecordId()));
                }
                break;
            case R.id.exam_put_question:
                submit("1");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTING_CODE && resultCode == SETTING_RESULT && data != null) {
            // The previous value is kept if the extra is missing.
            showAnswer = data.getBooleanExtra(Constant.EXAM_SHOW_ANSWER, showAnswer);
            examChangeAnswer.setVisibility(showAnswer ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through exit, so the answers and time are saved; the screen closes once the
        // presenter reports the save.
        exit();
    }

    @Override
    public void unRegisterSomething() {
        // Removes the timer so it does not tick after the screen is gone.
        handler.removeCallbacks(tick);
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
