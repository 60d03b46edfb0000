/*
 * Opens the exam settings screen with EXAM_SHOW_ANSWER set to true. The test clicks the answer box
 * once, then back, and checks that the screen finishes with result code 802 and an Intent whose
 * EXAM_SHOW_ANSWER is false. No server is involved, so it runs on the Robolectric runner alone.
 */
package com.talrivel.xuedu.exam.acticity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ExamSettingActivityTest {

    @Test
    public void answerBoxTurnsShowingAnswersOffAndBackReturnsIt() {
        Intent intent = new Intent().putExtra(Constant.EXAM_SHOW_ANSWER, true);
        ExamSettingActivity activity = Robolectric.buildActivity(ExamSettingActivity.class, intent).setup().get();
        CheckBox box = (CheckBox) activity.findViewById(R.id.exam_set_answerbox);
        // The box starts unchecked although showing answers is on, so its checked state runs
        // opposite to the flag.
        assertFalse(box.isChecked());
        box.performClick();
        activity.findViewById(R.id.exam_setting_back).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(802, shadow.getResultCode());
        // The default true in getBooleanExtra makes the check fail if the extra is missing from
        // the result.
        assertFalse(shadow.getResultIntent().getBooleanExtra(Constant.EXAM_SHOW_ANSWER, true));
    }
}
