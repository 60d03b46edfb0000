/*
 * Robolectric tests that walk the exam screens in order, building each next activity from the
 * Intent the previous one started, against server data for user 1. Helpers lay views out at
 * 1080x1920 so RecyclerView and ViewPager create their children, wait on the main looper for
 * server replies, and click list rows once they exist. The tests cover a real paper that is
 * answered, self-marked and scored, the history list, point practice, free papers, the report
 * grid, and error correction with a photo. One test stops the server to reach the retry path.
 * Reads of server.data that must see the server's writes are done under the server's lock.
 */
package com.talrivel.xuedu.exam.acticity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.exam.ExamTestBase;
import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.CustomQuestionEntity;
import com.talrivel.xuedu.exam.model.ExamBeginModel;
import com.talrivel.xuedu.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The exam screens as the user goes through them, against the stub server. */
public class ExamScreensTest extends ExamTestBase {

    /**
     * Same polling as the entry-screen tests: up to 500 rounds of 10 ms, then an assertion.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns true only so it can sit inside the && chains of until conditions, forcing a layout
     * on each poll before children are counted.
     */
    private static boolean layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return true;
    }

    /**
     * Waits until the adapter holds the row, then lays the list out, because
     * findViewHolderForAdapterPosition finds holders only for rows that have been laid out.
     */
    private static void clickItem(RecyclerView list, int position) throws InterruptedException {
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Peeks so waiting leaves the Intent in place, then takes it, so the caller gets the first
     * activity started after its click.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();//放开 ButterKnife 的防连点
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The page of question number (1-based) of the exam's pager. */
    private static ViewGroup page(ExamBeginAcitivity exam, int number) {
        for (int i = 0; i < exam.examViewpager.getChildCount(); i++) {
            View child = exam.examViewpager.getChildAt(i);
            // Matches the counter text, so number 3 matches "3/6", and the slash keeps 1 from
            // matching "10/…". The result is the options container, not the whole page. Only pages
            // the pager has already created are searched.
            if (((TextView) child.findViewById(R.id.exam_question_num)).getText().toString().startsWith(number + "/")) {
                return (ViewGroup) child.findViewById(R.id.exam_question_options);
            }
        }
        // Reached when no created page carries that number, for example when the pager was not
        // laid out yet.
        throw new AssertionError("no page " + number);
    }

    @Test
    public void realPaperIsAnsweredSelfEvaluatedAndTheReportShowsTheMarkedScore() throws Exception {
        ExamRealTopicTestActivity topics = Robolectric.buildActivity(ExamRealTopicTestActivity.class).setup().get();
        // Opens the first real paper in the list; next then gives the Intent that
        // ExamBeginAcitivity is built from.
        clickItem(topics.realTopicRecyclerView, 0);
        ExamBeginAcitivity exam = Robolectric.buildActivity(ExamBeginAcitivity.class, next(topics)).setup().get();
        // The layout inside the condition makes the pager create its pages; six children mean
        // every question page exists, which page() relies on.
        until(() -> exam.examViewpager.getAdapter() != null && layout(exam.examViewpager) && exam.examViewpager.getChildCount() == 6);
        assertEquals("2025年初级会计实务真题", exam.examTitleName.getText().toString());

        ((RadioGroup) page(exam, 1).getChildAt(0)).getChildAt(0).performClick();//A 对
        // The multiple-choice page is answered by clicking option boxes 0, 1 and 2 in turn.
        for (int i = 0; i < 3; i++) {
            page(exam, 2).getChildAt(i).performClick();//ABC 对，A、AB 不记
        }
        ((RadioGroup) page(exam, 3).getChildAt(0)).getChildAt(1).performClick();//B 错
        ((EditText) page(exam, 4).getChildAt(0)).setText("流动|非流动");
        ((EditText) page(exam, 5).getChildAt(0)).setText("资产、负债");
        ((RadioGroup) page(exam, 6).getChildAt(1)).getChildAt(1).performClick();//材料题第1小题 B 对
        // Hands the paper in. Pages 4 and 5 were answered in free text, and the test expects this
        // to lead to self-evaluation rather than straight to the report.
        exam.findViewById(R.id.exam_put_question).performClick();

        Intent eval = next(exam);
        // The Intent started after handing in must carry the eval flag; the default false makes a
        // missing extra fail here.
        assertTrue(eval.getBooleanExtra(Constant.EXAM_EVAL_KEY, false));
        ExamAnalysisActivity analysis = Robolectric.buildActivity(ExamAnalysisActivity.class, eval).setup().get();
        // Two pages are expected, one for each answer that is left to be marked by hand.
        until(() -> layout(analysis.analysisViewpager) && analysis.analysisViewpager.getChildCount() == 2);
        View subjective = analysis.analysisViewpager.getChildAt(0);
        // Before marking, the subjective answer shows 0.0 of its 5.0 points.
        assertEquals("我的答案：资产、负债（得分 0.0/5.0）", ((TextView) subjective.findViewById(R.id.analysis_user_answer)).getText().toString());
        ((EditText) subjective.findViewById(R.id.analysis_eval_score)).setText("4");//主观题（满分 5）
        ((EditText) analysis.analysisViewpager.getChildAt(1).findViewById(R.id.analysis_eval_score)).setText("2");//材料题第 2 小题（满分 3）
        // Submits the hand-marked scores 4 and 2.
        analysis.examBottomEval.performClick();

        Intent report = next(analysis);
        // The report is started with exam type 1, the same type the report-grid test passes by
        // hand.
        assertEquals(1, report.getIntExtra(Constant.EXAM_TYPE_KEY, 0));
        ExamExerciseReportActivity reportActivity = Robolectric.buildActivity(ExamExerciseReportActivity.class, report).setup().get();
        until(() -> reportActivity.examReportUserScore.getText().length() > 0);
        // 14 of 17 points. The hand marks 4 + 2 give 6, so the automatically marked answers are
        // expected to bring the other 8.
        assertEquals("14分/17分", reportActivity.examReportUserScore.getText().toString());
        assertEquals("14", reportActivity.examReportPercent.getText().toString());//得分
        // synchronized (server) keeps this read from overlapping code that changes data while
        // holding the same lock. The trailing comma in the search text keeps ids such as 21 from
        // matching question 2.
        synchronized (server) {
            assertFalse(server.data.getAsJsonArray("examErrors").toString().contains("\"questionId\":2,"));
        }
    }

    @Test
    public void historyOpensTheReportOfAHandedInRecordAndRedoesAnOpenOne() throws Exception {
        ExamMyHistoryActivity history = Robolectric.buildActivity(ExamMyHistoryActivity.class).setup().get();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.exam_list_recyclerView);
        clickItem(list, 0);//最新：记录 3，未交卷
        // An open record starts the exam again instead of opening a report.
        Intent again = next(history);
        assertEquals(ExamBeginAcitivity.class.getName(), again.getComponent().getClassName());
        clickItem(list, 1);//记录 2
        Intent report = next(history);
        // A handed-in record opens the report for its own record id 2, with ANALYSIS_TO_REPORT
        // set.
        assertEquals(2, report.getIntExtra(Constant.EXAM_RECORD_ID, -1));
        assertTrue(report.getBooleanExtra(Constant.ANALYSIS_TO_REPORT, false));
    }

    @Test
    public void practiceListsThePointsOfTheSubjectsAndStartsAPointExam() throws Exception {
        // start fires from the application context, so the started Intent is read from the
        // application's shadow rather than an activity's.
        ExamPracticeActivity.start(context, "11");
        Intent start = shadowOf((android.app.Application) context).getNextStartedActivity();
        ExamPracticeActivity practice = Robolectric.buildActivity(ExamPracticeActivity.class, start).setup().get();
        RecyclerView list = (RecyclerView) practice.findViewById(R.id.exam_list_recyclerView);
        clickItem(list, 0);
        // Subject 11 is expected to list two points.
        assertEquals(2, list.getAdapter().getItemCount());
        Intent exam = next(practice);
        assertEquals(ExamBeginAcitivity.class.getName(), exam.getComponent().getClassName());
    }

    @Test
    public void freePaperNeedsANameAndHandsTheRuleToTheNextStep() throws Exception {
        ExamFreeTestPaperActivity free = Robolectric.buildActivity(ExamFreeTestPaperActivity.class, new Intent().putExtra("custom", "")).setup().get();
        until(() -> "初级会计实务".equals(free.userSubjectName.getText().toString()));
        // With no paper name, pressing next starts nothing, as the null check below shows.
        free.freedomNextStep.performClick();
        shadowOf(Looper.getMainLooper()).idle();//按钮防连点
        assertEquals(null, shadowOf(free).getNextStartedActivity());
        free.freeExamName.setText("我的试卷");
        // Clicking the custom row checks its box and clears the unlimited-type box.
        free.findViewById(R.id.question_custom_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(free.questionCustom.isChecked() && !free.questionTypeUnlimit.isChecked());
        free.freedomNextStep.performClick();
        // The rule handed on carries subject 11 and compose value 1, the same value the next-step
        // tests build their rules with.
        CustomQuestionEntity rule = (CustomQuestionEntity) next(free).getSerializableExtra(Constant.EXAM_GROUP_KEY);
        assertEquals("11", rule.getSubjectId());
        assertEquals("1", rule.getCompose().getValue());
    }

    @Test
    public void reportGridOpensTheAnalysisOfThatQuestion() throws Exception {
        ExamBeginModel model = new ExamBeginModel();
        // Builds a handed-in record through the model instead of the screens: start an exam, save
        // answer B for one question, then save the record.
        int recordId = await(model.startExam(TOKEN, "", "1", "2", "")).getEntity().getExamRecordId();
        await(model.saveQuestionRecord(TOKEN, "B", "1", "2", String.valueOf(recordId), "5", ""));
        await(model.saveExamRecord(TOKEN, String.valueOf(recordId), "1", "0", "30", "1", ""));
        // Opens the report directly with the new record id and type 1.
        Intent intent = new Intent().putExtra(Constant.EXAM_RECORD_ID, recordId).putExtra(Constant.EXAM_TYPE_KEY, 1);
        ExamExerciseReportActivity report = Robolectric.buildActivity(ExamExerciseReportActivity.class, intent).setup().get();
        clickItem(report.examReportRecyclerView, 0);
        Intent analysisIntent = next(report);
        // Grid row 0 is sent to the analysis as question index 1.
        assertEquals(1, analysisIntent.getIntExtra(Constant.EXAM_QUESTION_INDEX, -1));
        ExamAnalysisActivity analysis = Robolectric.buildActivity(ExamAnalysisActivity.class, analysisIntent).setup().get();
        // findViewById on the pager searches its laid-out pages; waiting until the answer view
        // exists also waits out the analysis load.
        until(() -> layout(analysis.analysisViewpager) && analysis.analysisViewpager.findViewById(R.id.analysis_user_answer) != null);
        TextView answer = (TextView) analysis.analysisViewpager.findViewById(R.id.analysis_user_answer);
        // The saved answer B scores 0.0 of the question's 2.0 points.
        assertEquals("我的答案：B（得分 0.0/2.0）", answer.getText().toString());
    }

    @Test
    public void errorCorrectionIsRefusedEmptyAndStoredWithItsTextAndPhoto() throws Exception {
        // Question 2 of record 1 of exam 1.
        Intent intent = new Intent().putExtra(Constant.EXAM_QUESTION_ID_KEY, 2).putExtra(Constant.EXAM_RECORD_ID, 1).putExtra("examId", 1);
        ExamErrorCorrectionActoivity correction = Robolectric.buildActivity(ExamErrorCorrectionActoivity.class, intent).setup().get();
        // Sending with no text is refused with a toast, and nothing is stored.
        correction.publicTitleRight.performClick();
        shadowOf(Looper.getMainLooper()).idle();//放开 ButterKnife 的防连点
        assertEquals("请填写纠错内容", ShadowToast.getTextOfLatestToast());
        // Writes three known bytes to a temp jpg and adds its path to the photo picker, so the
        // upload can be compared byte for byte at the end.
        File photo = File.createTempFile("correction", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        correction.mPhotosSnpl.addMoreData(new ArrayList<>(List.of(photo.getPath())));
        ((EditText) correction.findViewById(R.id.et_moment_add_content)).setText("答案应为 ABC");
        correction.publicTitleRight.performClick();
        // The screen finishes once the correction is sent; exactly one stored correction is then
        // expected.
        until(correction::isFinishing);
        JsonObject stored;
        synchronized (server) {
            assertEquals(1, server.data.getAsJsonArray("examCorrections").size());
            stored = server.data.getAsJsonArray("examCorrections").get(0).getAsJsonObject();
        }
        // Joins the four stored fields with spaces so that one assertion compares them all.
        assertEquals("2 1 1 答案应为 ABC", stored.get("questionId").getAsString() + " " + stored.get("recordId").getAsString()
                + " " + stored.get("examId").getAsString() + " " + stored.get("correctionCon").getAsString());
        // Fetches the image through the URL the server stored and checks it holds the same three
        // bytes.
        try (InputStream in = new URL(stored.get("imgUrl").getAsString()).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }
    }

    @Test
    public void freePaperByTypeCountsAsksToRetryWhenTheTypesFailedToLoad() throws Exception {
        // The rule has only compose value 1. The server is stopped before the screen opens, so
        // loading the question types fails.
        CustomQuestionEntity rule = new CustomQuestionEntity();
        rule.setCompose(new CustomQuestionEntity.ComposeBean());
        rule.getCompose().setValue("1");
        server.stop();
        ExamFreeTestPaperNextActivity next = Robolectric.buildActivity(ExamFreeTestPaperNextActivity.class,
                new Intent().putExtra(Constant.EXAM_GROUP_KEY, rule)).setup().get();
        until(() -> ShadowToast.getLatestToast() != null);//题型没有取到
        next.findViewById(R.id.freedom_begin_exam).performClick();
        // With no types loaded, starting the exam is refused with the retry toast.
        assertEquals("请检查网络并重试", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();//放开 ButterKnife 的防连点
        // Starts a new server and saves the login again, so stopServer in the @After method has a
        // running server to stop.
        startServer();
    }

    @Test
    public void freePaperByTypeCountsStartsAnExamOfThoseCounts() throws Exception {
        CustomQuestionEntity rule = new CustomQuestionEntity();
        rule.setName("我的试卷");
        rule.setSubjectId("11");
        rule.setCompose(new CustomQuestionEntity.ComposeBean());
        rule.getCompose().setValue("1");
        ExamFreeTestPaperNextActivity next = Robolectric.buildActivity(ExamFreeTestPaperNextActivity.class,
                new Intent().putExtra(Constant.EXAM_GROUP_KEY, rule)).setup().get();
        RecyclerView list = (RecyclerView) next.findViewById(R.id.free_exam_RecyclerView);
        // Three type rows are expected. The layout is part of the condition, so their holders
        // exist as soon as it holds.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && layout(list));
        int[] wanted = {1, 2, 0};//判断 1 道、选择题 2 道
        // Each row first shows the count saved last time (5, 10 and 5), then its seek bar is moved
        // to the wanted count.
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(new String[]{"5", "10", "5"}[i], ((TextView) row.findViewById(R.id.item_free_number)).getText().toString());//上次保存的题数
            ((SeekBar) row.findViewById(R.id.item_free_seek)).setProgress(wanted[i]);
        }
        next.findViewById(R.id.freedom_begin_exam).performClick();
        CreateCustomExamEntity.EntityBean paper = (CreateCustomExamEntity.EntityBean) next(next).getSerializableExtra("exam");
        // 1 + 2 + 0 = 3 questions in the paper.
        assertEquals(3, paper.getQuestionCount());
    }
}
