/*
 * Tests CourseDetailActivity against the stub data of the ScreenTest base. open builds the screen
 * with course id, type, image path and name extras and takes it through setup and visible. Reads
 * and changes of server.data are wrapped in synchronized (server) wherever the app may be issuing
 * requests at the same time. fragment looks up an attached fragment by class and fails the test
 * when none matches.
 */
package com.talrivel.xuedu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.CourseDetailToOtherMessage;
import com.talrivel.xuedu.entity.RefreshCourseFeedBackEvent;
import com.talrivel.xuedu.fragment.CourseDetailFeedbackFragment;
import com.talrivel.xuedu.fragment.LiveInteractiveFragment;
import com.talrivel.xuedu.util.Constant;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

public class CourseDetailActivityTest extends ScreenTest {

    private CourseDetailActivity open(int courseId, String type, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra(Constant.COURSEID, courseId).putExtra(Constant.COURSE_TYPE_KEY, type)
                .putExtra(Constant.COURSE_IMG_KEY, "/images/course/" + courseId + ".png").putExtra(Constant.COURSE_NAME, name);
        // visible attaches the window, so views report as shown and clicks on them reach their
        // listeners.
        return Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().visible().get();
    }

    @Test
    public void chosenChapterOfABoughtCourseIsPlayedAndItsPlayTimeRecorded() throws Exception {
        CourseDetailActivity activity = open(1, "VIDEO", "初级会计实务");
        TextView goPlay = (TextView) activity.findViewById(R.id.go_play);
        // The "立即学习" button text appears only once the course is known to be bought, which isBuy
        // then confirms.
        until(() -> "立即学习".equals(goPlay.getText().toString()));
        assertTrue(activity.isBuy);
        RecyclerView directory = (RecyclerView) activity.findViewById(R.id.course_detail_directory_recyclerView);
        until(() -> directory.getAdapter().getItemCount() == 3);
        // measure(0, 0) passes UNSPECIFIED specs, and the layout at 480x800 creates the child
        // views that getChildAt needs. It is repeated below because the list may have changed
        // since.
        directory.measure(0, 0);
        directory.layout(0, 0, 480, 800);
        // Child 2 is 103, "1.2 会计要素", as the next assertion confirms.
        directory.getChildAt(2).performClick();
        assertEquals("1.2 会计要素", ((TextView) activity.findViewById(R.id.dir_courseName)).getText().toString());
        View player = activity.findViewById(R.id.course_detail_player);
        until(() -> player.getVisibility() == View.VISIBLE);

        // Advances the main looper's clock by 5 s without real waiting; this is the play time the
        // record below must carry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        directory.measure(0, 0);
        directory.layout(0, 0, 480, 800);
        // Switching to child 1 ends playback of 103, so the record expected is catalog 103 with
        // duration 5.
        directory.getChildAt(1).performClick();
        until(() -> {
            // The lock guards against the server thread writing playRecords while the test reads
            // them.
            synchronized (server) {
                return server.data.getAsJsonArray("playRecords").toString()
                        .contains("{\"userId\":1,\"courseId\":1,\"catalogId\":103,\"duration\":5,\"type\":\"VIDEO\"");
            }
        });
    }

    private static <F extends Fragment> F fragment(CourseDetailActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // The class's simple name in the error says which fragment was missing.
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void theDownloadTabsOpenTheChapterChoiceBeforeTheCourseHasLoaded() throws Exception {
        // Clearing the sticky message keeps one posted by an earlier test from reaching this
        // screen's fragments as course data.
        EventBus.getDefault().removeStickyEvent(CourseDetailToOtherMessage.class);
        synchronized (server) {
            CourseDetailActivity activity = open(1, "VIDEO", "初级会计实务");
            click(fragment(activity, CourseDetailFeedbackFragment.class).getView().findViewById(R.id.course_detail_directory_download_rbt));
            assertEquals(DownloadSelectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            click(fragment(activity, LiveInteractiveFragment.class).getView().findViewById(R.id.course_detail_directory_download_rbt));
            Intent download = shadowOf(activity).getNextStartedActivity();
            assertEquals(DownloadSelectActivity.class.getName(), download.getComponent().getClassName());
            assertEquals(1, download.getIntExtra(Constant.COURSEID, 0));
        }
    }

    @Test
    public void aNewCommentReloadsTheCommentsFromTheFirstPageAndTheNextPagesFollow() throws Exception {
        JsonArray comments = server.data.getAsJsonArray("courseComments");
        // Adds comments 11 to 14 for course 1 before the screen opens. With the stub's own
        // comments, pages then arrive as 3, 6 and finally 7 items.
        for (int id = 11; id <= 14; id++) {
            comments.add(JsonParser.parseString("{id:" + id + ",courseId:1,catalogId:102,userId:1,content:'第" + id + "条',createTime:'2026-03-01 10:00:00'}"));
        }
        CourseDetailActivity activity = open(1, "VIDEO", "初级会计实务");
        CourseDetailFeedbackFragment feedback = fragment(activity, CourseDetailFeedbackFragment.class);
        RecyclerView list = (RecyclerView) feedback.getView().findViewById(R.id.all_feedback_recyclerView);
        BGARefreshLayout refresh = (BGARefreshLayout) feedback.getView().findViewById(R.id.course_deail_feedback_refresh);
        List<?> shown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        until(() -> shown.size() == 3);
        feedback.onBGARefreshLayoutBeginLoadingMore(refresh);
        until(() -> shown.size() == 6);
        feedback.onBGARefreshLayoutBeginLoadingMore(refresh);
        until(() -> shown.size() == 7);

        synchronized (server) {
            // Comment 15 is added under the lock because the server may be answering a request at
            // this moment.
            comments.add(JsonParser.parseString("{id:15,courseId:1,catalogId:102,userId:1,content:'新评价',createTime:'2026-03-02 10:00:00'}"));
        }
        // The refresh event makes the fragment reload from page one, so 3 items show again and the
        // next load gives 6, proving the page counter restarted.
        EventBus.getDefault().postSticky(new RefreshCourseFeedBackEvent());
        until(() -> shown.size() == 3);
        feedback.onBGARefreshLayoutBeginLoadingMore(refresh);
        until(() -> shown.size() == 6);
        // Removing the sticky event keeps it from reaching fragments created by later tests.
        EventBus.getDefault().removeStickyEvent(RefreshCourseFeedBackEvent.class);
    }

    @Test
    public void notBoughtCourseGoesToSubmitOrder() throws Exception {
        CourseDetailActivity activity = open(4, "PACKAGE", "中级会计套餐");
        TextView goPlay = (TextView) activity.findViewById(R.id.go_play);
        // endsWith is used because the button text for a course that is not bought carries more
        // before "立即报名".
        until(() -> goPlay.getText().toString().endsWith("立即报名"));
        click(goPlay);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(4, order.getIntExtra(Constant.COURSEID, 0));
        // The order screen receives course id 4 and the course order type.
        assertEquals(Constant.ORDER_COURSE, order.getStringExtra(Constant.ORDER_TYPE_KEY));
    }
}
