/*
 * Runs a course practice exam. initData reads the login token and course id and asks the model to
 * create an exam for the given node; loadQuestions then fetches the questions page by page until a
 * page comes back empty. Each question becomes one pager page whose widgets record the answer in a
 * local map and save it to the server as soon as it changes. The answer card reads that map to
 * mark each question and lets the user jump or hand in. submit sends the elapsed time and whether
 * any question is unanswered, then opens the report screen.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.exam.entity.ExamQuestionEntity;
import com.talrivel.xuedu.exam.model.ExamBeginModel;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程随堂练习：按章节（node）出题，一页一题作答并保存，答题卡跳题、交卷，之后看练习结果
 */
public class CourseExamActivity extends BaseActivity {
    @BindView(R.id.exam_titleName)
    TextView examTitleName;
    @BindView(R.id.exam_viewpager)
    ViewPager examViewpager;
    private final ExamBeginModel model = new ExamBeginModel();
    /**
     * Questions in fetch order; the pager position is the index into this list.
     */
    private final List<ExamQuestionEntity.EntityBean.ListBean> questions = new ArrayList<>();
    /**
     * Latest answer per question id; a question counts as answered once it has any entry, even an
     * empty string.
     */
    private final Map<Integer, String> answers = new HashMap<>();
    private String token;
    private String courseId;
    private String examRecordId;
    private String scorePercent;
    /**
     * Set when the exam is requested, so the reported time includes loading the questions.
     */
    private long startTime;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_exam;
    }

    @Override
    protected void initData() {
        token = PreferencesUtils.getString(this, Constant.USER_LOGIN_TOKEN);
        // A missing course id extra becomes "0"; the node extra defaults to 1.
        courseId = String.valueOf(getIntent().getIntExtra(Constant.COURSEID, 0));
        startTime = System.currentTimeMillis();
        model.getNewCourseExam(token, courseId, String.valueOf(getIntent().getIntExtra("node", 1)), "", "", "").subscribe(entity -> {
            // If the exam cannot be created there is nothing to show, so the screen closes after
            // the message.
            if (!entity.isSuccess()) {
                showShortToast(entity.getMessage());
                finish();
                return;
            }
            examRecordId = String.valueOf(entity.getEntity().getExamRecordId());
            scorePercent = entity.getEntity().getScorePercent();
            examTitleName.setText(entity.getEntity().getExamName());
            loadQuestions("");
        }, e -> showShortToast(e.getMessage()));
    }

    /** 逐页取题（从 afterQuestionId 之后），取完后显示 */
    private void loadQuestions(String afterQuestionId) {
        // Each call asks for the questions after afterQuestionId and calls itself again with the
        // id of the last question received; an empty id asks for the first page.
        model.getExamQuestion(token, examRecordId, "1", afterQuestionId, "", "", courseId).subscribe(entity -> {
            List<ExamQuestionEntity.EntityBean.ListBean> list = entity.isSuccess() ? entity.getEntity().getList() : null;
            // A failed or empty page ends paging, and whatever has been collected so far is shown.
            if (list == null || list.isEmpty()) {
                // Keeping every page alive stops the pager from rebuilding pages, which would show
                // fresh unselected widgets; e.g. 12 questions give a limit of 12, and 1 is used
                // when none came back.
                examViewpager.setOffscreenPageLimit(Math.max(1, questions.size()));
                examViewpager.setAdapter(new QuestionPagerAdapter());
                return;
            }
            questions.addAll(list);
            loadQuestions(String.valueOf(list.get(list.size() - 1).getQuestionId()));
        }, e -> showShortToast(e.getMessage()));
    }

    private String doTime() {
        // Whole seconds since startTime, rounded down; e.g. 95400 ms elapsed gives "95".
        return String.valueOf((System.currentTimeMillis() - startTime) / 1000);
    }

    private void saveAnswer(int questionId, String answer) {
        // Stored locally before the request, so the answer card shows the question as answered
        // even if saving to the server fails.
        answers.put(questionId, answer);
        model.saveQuestionRecord(token, answer, String.valueOf(questionId), "1", examRecordId, doTime(), courseId)
                .subscribe(entity -> {
                    if (!entity.isSuccess())
                        showShortToast(entity.getMessage());
                }, e -> showShortToast(e.getMessage()));
    }

    private void submit() {
        String time = doTime();
        // The sixth argument is "1" when fewer questions have answers than were loaded, e.g. 8 of
        // 10, and "0" when all of them have one.
        model.saveExamRecord(token, examRecordId, "1", "", time, answers.size() < questions.size() ? "1" : "0", courseId).subscribe(entity -> {
            if (!entity.isSuccess()) {
                showShortToast(entity.getMessage());
                return;
            }
            // The report screen gets this screen's own extras plus the record id, the score
            // percent and the same elapsed time sent to the server.
            Bundle bundle = getIntent().getExtras();
            bundle.putString("examRecordId", examRecordId);
            bundle.putString("scorePercent", scorePercent);
            bundle.putString("examTime", time);
            startActivity(CourseExamReportActivity.class, bundle);
            finish();
        }, e -> showShortToast(e.getMessage()));
    }

    @OnClick({R.id.exam_back, R.id.exam_question_card, R.id.exam_put_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_back:
                finish();
                break;
            case R.id.exam_question_card:       //答题卡：跳到某题或交卷
                String[] items = new String[questions.size()];
                for (int i = 0; i < items.length; i++) {
                    // E.g. "第3题  已答" when the third question has an answer entry.
                    items[i] = "第" + (i + 1) + "题  " + (answers.containsKey(questions.get(i).getQuestionId()) ? "已答" : "未答");
                }
                new AlertDialog.Builder(this)
                        .setTitle("答题卡")
                        .setItems(items, (dialog, which) -> examViewpager.setCurrentItem(which))
                        .setPositiveButton("交卷", (dialog, which) -> submit())
                        .setNegativeButton("继续答题", null)
                        .show();
                break;
            case R.id.exam_put_question:        //向本课程的答疑老师提问
                // Passes on the teacher id and course id extras as ints and the catalog id as a
                // string; missing extras become 0.
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.TEACHERID_KEY, getIntent().getIntExtra(Constant.TEACHERID_KEY, 0));
                bundle.putInt("courseId", getIntent().getIntExtra(Constant.COURSEID, 0));
                bundle.putString("catalogId", String.valueOf(getIntent().getIntExtra("catalogId", 0)));
                startActivity(PutQuestionActivity.class, bundle);
                break;
        }
    }

    private class QuestionPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ExamQuestionEntity.EntityBean.ListBean bean = questions.get(position);
            // Builds a page from scratch each time: the content with a "position/total" prefix,
            // e.g. "3/10  ...", then answer widgets chosen by the question's options and type.
            ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean question = bean.getExamQuestion().getTemplateContent();
            View page = getLayoutInflater().inflate(R.layout.item_course_exam_question, container, false);
            ((TextView) page.findViewById(R.id.exam_question_content)).setText((position + 1) + "/" + questions.size() + "  " + question.getContent());
            LinearLayout options = (LinearLayout) page.findViewById(R.id.exam_question_options);
            List<String> texts = question.getOptions();
            // No options means a fill-in question: the trimmed text is saved only when the button
            // is tapped.
            if (texts == null || texts.isEmpty()) {        //填空题，多个空用 | 分隔
                EditText input = new EditText(CourseExamActivity.this);
                input.setHint("多个空用 | 分隔");
                Button save = new Button(CourseExamActivity.this);
                save.setText("确定");
                save.setOnClickListener(v -> saveAnswer(bean.getQuestionId(), input.getText().toString().trim()));
                options.addView(input);
                options.addView(save);
            } else if (question.getType() == 2) {        //多选题
                List<CheckBox> boxes = new ArrayList<>();
                // Every change rebuilds the answer from all the boxes in order, one letter per
                // checked box; e.g. boxes 0 and 2 checked give "AC", and unchecking every box
                // saves "".
                CompoundButton.OnCheckedChangeListener listener = (b, checked) -> {
                    StringBuilder answer = new StringBuilder();
                    for (int i = 0; i < boxes.size(); i++) {
                        if (boxes.get(i).isChecked())
                            answer.append((char) ('A' + i));
                    }
                    saveAnswer(bean.getQuestionId(), answer.toString());
                };
                for (int i = 0; i < texts.size(); i++) {
                    CheckBox box = new CheckBox(CourseExamActivity.this);
                    box.setText((char) ('A' + i) + ". " + texts.get(i));
                    box.setOnCheckedChangeListener(listener);
                    boxes.add(box);
                    options.addView(box);
                }
            } else {        //单选、判断
                RadioGroup group = new RadioGroup(CourseExamActivity.this);
                for (int i = 0; i < texts.size(); i++) {
                    RadioButton button = new RadioButton(CourseExamActivity.this);
                    // Ids start at 1, and the listener below maps an id back to a letter: id 3
                    // gives "C".
                    button.setId(i + 1);
                    button.setText((char) ('A' + i) + ". " + texts.get(i));
                    group.addView(button);
                }
                // Fires on each new selection, so changing the choice saves again with the new
                // letter.
                group.setOnCheckedChangeListener((g, checkedId) -> saveAnswer(bean.getQuestionId(), String.valueOf((char) ('A' + checkedId - 1))));
                options.addView(group);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Results arrive through the model subscriptions above, not through this callback.
     */
    @Override
    public void showDataSuccess(Object data) {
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
