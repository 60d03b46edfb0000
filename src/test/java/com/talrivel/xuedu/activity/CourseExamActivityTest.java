/*
 * Drives one practice exam for course 1, node 1 and catalog 102 through loading, answering,
 * submitting and its report, then checks that the report's retry button opens the exam again with
 * the same course and node. The waiting helper until, the click helper and the server whose JSON
 * data the test reads all come from ScreenTest. The answer check reads the last exam record in
 * that data, so opening the exam must already have added the record for this session before the
 * radio button is checked.
 */
package com.talrivel.xuedu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CourseExamActivityTest extends ScreenTest {

    @Test
    public void answersAreSavedAndTheSubmittedPracticeGoesOnToItsReportWhichStartsItAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseExamActivity.class)
                .putExtra(Constant.COURSEID, 1).putExtra("node", 1).putExtra("catalogId", 102).putExtra(Constant.COURSE_NAME, "初级会计实务精讲");
        CourseExamActivity activity = Robolectric.buildActivity(CourseExamActivity.class, intent).setup().visible().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.exam_viewpager);
        until(() -> pager.getAdapter() != null);
        assertEquals("第一章随堂练习", ((TextView) activity.findViewById(R.id.exam_titleName)).getText().toString());
        assertEquals(4, pager.getAdapter().getCount());
        JsonArray records = server.data.getAsJsonArray("examRecords");
        // The last element is taken because the record for this session is expected to be the
        // newest one at the end of examRecords.
        JsonObject record = records.get(records.size() - 1).getAsJsonObject();
        RadioGroup options = null;
        // The ViewPager keeps only some pages as children, and the options box's first child is a
        // RadioGroup only for some questions, so the loop stops at the first child page that has
        // one; if none has one, options stays null and the next line throws.
        for (int i = 0; i < pager.getChildCount() && options == null; i++) {
            android.view.ViewGroup box = (android.view.ViewGroup) pager.getChildAt(i).findViewById(R.id.exam_question_options);
            options = box.getChildAt(0) instanceof RadioGroup ? (RadioGroup) box.getChildAt(0) : null;
        }
        ((RadioButton) options.getChildAt(0)).setChecked(true);
        // Checking a radio button is expected to save answer A to the server record with no submit
        // step in between.
        until(() -> record.getAsJsonArray("answers").toString().contains("\"userAnswer\":\"A\""));

        click(activity.findViewById(R.id.exam_question_card));
        android.support.v7.app.AlertDialog card = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The positive button of the answer-card dialog submits the practice, and the screen then
        // finishes.
        card.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        until(activity::isFinishing);
        assertTrue(record.get("submitted").getAsBoolean());
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseExamReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(record.get("id").getAsString(), report.getStringExtra("examRecordId"));
        assertEquals(1, report.getIntExtra(Constant.COURSEID, 0));

        // The report is built from the same Intent the exam started, so it sees the exact extras
        // the exam put on it.
        CourseExamReportActivity again = Robolectric.buildActivity(CourseExamReportActivity.class, report).setup().get();
        click(again.findViewById(R.id.course_exam_report_again));
        Intent exam = shadowOf(again).getNextStartedActivity();
        assertEquals(CourseExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(1, exam.getIntExtra(Constant.COURSEID, 0));
        assertEquals(1, exam.getIntExtra("node", 0));
    }
}
