/*
 * Robolectric tests of the routes into an exam, run against the server data and signed-in user 1
 * from ExamTestBase. The exam tab fragment is hosted in a plain FragmentActivity and its labels
 * are read once the server replies. The user's saved subjects are changed in server.data before
 * the tab loads. The subject picker and the error book are built from the Intents that the
 * previous step started. until and next keep running the main looper so replies and delayed click
 * handling happen before each assertion.
 */
package com.talrivel.xuedu.exam.acticity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.exam.ExamTestBase;
import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.main.ExamMainNewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** The ways into an exam from the exam tab: its stats, the subject picker, the error book. */
public class ExamEntryScreensTest extends ExamTestBase {

    /**
     * Polls done up to 500 times, sleeping 10 ms and running queued main-looper tasks each round,
     * then fails the test if done is still false.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Peeks first so waiting does not consume the Intent, then takes it, so the result is the
     * first activity started after the click.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();//放开 ButterKnife 的防连点
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void examTabShowsTheServersStatsAndOpensTheErrorBookOfTheChosenSubjects() throws Exception {
        // setup drives the host through create, start and resume before the fragment is added.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExamMainNewFragment tab = new ExamMainNewFragment();
        // commitNow attaches the fragment at once, so getView is not null in the lines that
        // follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Waits for the paper count from the server; the other labels are then checked with no
        // further waiting.
        until(() -> "2".equals(((TextView) tab.getView().findViewById(R.id.exam_paperNum)).getText().toString()));
        assertEquals("30", ((TextView) tab.getView().findViewById(R.id.exam_totalNum)).getText().toString());
        // These are the same figures ExamMainModelTest reads from getExamData: 2 papers, 30
        // questions and 83.3 precision.
        assertEquals("83.3", ((TextView) tab.getView().findViewById(R.id.exam_right_percent)).getText().toString());
        assertEquals("会计职称/初级会计实务", ((TextView) tab.getView().findViewById(R.id.to_subject_major)).getText().toString());
        tab.getView().findViewById(R.id.wrong_test).performClick();
        Intent errorBook = next(host);
        assertEquals(ExamErrorTestActivity.class.getName(), errorBook.getComponent().getClassName());
        // The error book gets the saved subject ids exactly as the server returns them,
        // comma-separated.
        assertEquals("11,12", errorBook.getStringExtra("subjectId"));
    }

    @Test
    public void examTabOfAUserWhoseSubjectsHaveNoExamSubjectAsksForOne() throws Exception {
        // Replaces user 1's saved subjects with id 31 before the tab loads, so the subject label
        // is expected to show the prompt 科目/专业.
        server.data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("lastSelectSubjectIds", "31");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExamMainNewFragment tab = new ExamMainNewFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        until(() -> "科目/专业".equals(((TextView) tab.getView().findViewById(R.id.to_subject_major)).getText().toString()));
    }

    @Test
    public void choosingASubjectSavesItOnTheServerAndReturnsOk() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start only fires the Intent from host; the activity is then built from that Intent, so
        // it gets the same extras.
        ExamSubjectNewAct.start(host, 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ExamSubjectNewAct.class.getName(), started.getComponent().getClassName());
        ExamSubjectNewAct subjects = Robolectric.buildActivity(ExamSubjectNewAct.class, started).setup().get();
        RecyclerView list = subjects.examSitesRecyclerView;
        // The list must hold all five rows and then be measured and laid out, because view holders
        // exist only after layout.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(4).itemView.performClick();//一级建造师 / 建设工程经济
        // The picker finishes after the choice is saved, so waiting on isFinishing also waits out
        // the server round trip.
        until(subjects::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(subjects).getResultCode());
        JsonObject user = server.data.getAsJsonArray("users").get(0).getAsJsonObject();
        // The saved value is replaced by the one chosen subject, changing from "11,12" to "21".
        assertEquals("21", user.get("lastSelectSubjectIds").getAsString());
    }

    @Test
    public void errorBookMostOftenWrongFirstStartsAnExamOfThoseQuestions() throws Exception {
        // The subjectId extra is a plain string, here naming only subject 11.
        ExamErrorTestActivity errorTest = Robolectric.buildActivity(ExamErrorTestActivity.class, new Intent().putExtra("subjectId", "11")).setup().get();
        errorTest.findViewById(R.id.error_high_frequency).performClick();
        Intent exam = next(errorTest);
        CreateCustomExamEntity.EntityBean paper = (CreateCustomExamEntity.EntityBean) exam.getSerializableExtra("exam");
        assertEquals("错题练习", paper.getName());
        // The practice paper of the most-often-wrong questions of subject 11 is expected to hold 2
        // questions.
        assertEquals(2, paper.getQuestionCount());
    }
}
