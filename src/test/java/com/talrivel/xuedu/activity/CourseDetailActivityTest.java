package com.talrivel.xuedu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class CourseDetailActivityTest extends ScreenTest {

    private CourseDetailActivity open(int courseId, String type, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra(Constant.COURSEID, courseId).putExtra(Constant.COURSE_TYPE_KEY, type)
                .putExtra(Constant.COURSE_IMG_KEY, "/images/course/" + courseId + ".png").putExtra(Constant.COURSE_NAME, name);
        return Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().visible().get();
    }

    @Test
    public void chosenChapterOfABoughtCourseIsPlayedAndItsPlayTimeRecorded() throws Exception {
        CourseDetailActivity activity = open(1, "VIDEO", "初级会计实务");
        TextView goPlay = (TextView) activity.findViewById(R.id.go_play);
        until(() -> "立即学习".equals(goPlay.getText().toString()));
        assertTrue(activity.isBuy);
        RecyclerView directory = (RecyclerView) activity.findViewById(R.id.course_detail_directory_recyclerView);
        until(() -> directory.getAdapter().getItemCount() == 3);
        directory.measure(0, 0);
        directory.layout(0, 0, 480, 800);
        directory.getChildAt(2).performClick();
        assertEquals("1.2 会计要素", ((TextView) activity.findViewById(R.id.dir_courseName)).getText().toString());
        View player = activity.findViewById(R.id.course_detail_player);
        until(() -> player.getVisibility() == View.VISIBLE);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        directory.measure(0, 0);
        directory.layout(0, 0, 480, 800);
        directory.getChildAt(1).performClick();
        until(() -> {
            synchronized (server) {
                return server.data.getAsJsonArray("playRecords").toString()
                        .contains("{\"userId\":1,\"courseId\":1,\"catalogId\":103,\"duration\":5,\"type\":\"VIDEO\"");
            }
        });
    }

    @Test
    public void notBoughtCourseGoesToSubmitOrder() throws Exception {
        CourseDetailActivity activity = open(4, "PACKAGE", "中级会计套餐");
        TextView goPlay = (TextView) activity.findViewById(R.id.go_play);
        until(() -> goPlay.getText().toString().endsWith("立即报名"));
        click(goPlay);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(4, order.getIntExtra(Constant.COURSEID, 0));
        assertEquals(Constant.ORDER_COURSE, order.getStringExtra(Constant.ORDER_TYPE_KEY));
    }
}
