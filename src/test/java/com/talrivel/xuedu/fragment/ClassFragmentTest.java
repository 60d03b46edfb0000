/*
 * Tests the class tab of MainActivity and the class detail screen against a StubServer, with user
 * id 1 saved in preferences. Fragments are reached through the activity's and ClassFragment's
 * fragment managers. waitFor polls the main looper until server replies show up in the adapters.
 * server.data is changed directly to add classes, or read to check stored members. One test makes
 * a page load fail by stopping the server, then starts a new one and swipes again. The other joins
 * a class and follows it into the detail rows.
 */
package com.talrivel.xuedu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.ClassDetailActivity;
import com.talrivel.xuedu.activity.MainActivity;
import com.talrivel.xuedu.community.fragment.ClassAllListFragment;
import com.talrivel.xuedu.community.fragment.ClassMyFragment;
import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ClassFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(URI.create(Address.HOST).getPort());
        // Only the user id is saved here; no login token is stored.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits up to 1000 rounds of 10 ms, about ten seconds. It is package-private so
     * ChooseLessonExperFragmentTest can use it.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Two more classes (3 and 4), so that the class lists have a second page (three a page). */
    private void addClasses() {
        for (int id = 3; id <= 4; id++) {
            JsonObject cl = new JsonObject();
            cl.addProperty("id", id);
            cl.addProperty("name", "班级" + id);
            cl.addProperty("image", "/images/class/1.png");
            cl.add("courseIds", new com.google.gson.JsonArray());
            // Appends to the live server data, so only requests made after this call see the new
            // classes.
            server.data.getAsJsonArray("classes").add(cl);
        }
    }

    /** Lays the list out whole and swipes up at its bottom: the refresh layout loads more. */
    private static void swipeUp(View refresh, RecyclerView list) {
        // 8000 px tall, so every loaded row is laid out at once and the list sits at its end.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // A press at y 300 and a release at y 100, 10 ms later, make a 200 px upward drag on the
        // refresh layout.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    @Test
    public void allClassesLoadAgainThePageWhoseLoadFailed() throws Exception {
        // Two classes exist and two are added here, making 4; at three a page, page one shows 3
        // and page two holds 1.
        addClasses();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the tab that hosts ClassFragment, then runs the looper so its child fragments are
        // added.
        activity.findViewById(R.id.main_four_lin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View all = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    // Uses an exact class comparison, not instanceof, and keeps the view of the
                    // last match.
                    all = c.getClass() == ClassAllListFragment.class ? c.getView() : all;
                }
            }
        }
        RecyclerView list = all.findViewById(R.id.class_list_rv);
        View refresh = all.findViewById(R.id.class_list_refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // With the server stopped, the load of page two fails; the toast shows the failure reached
        // the screen.
        server.stop();
        swipeUp(refresh, list);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // A new server starts from its own data, so the extra classes are added again before the
        // retry.
        server = StubServer.start(URI.create(Address.HOST).getPort());
        addClasses();
        swipeUp(refresh, list);
        // 3 + 1 = 4: the retried page two is added after the first page.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void classTabListsClassesJoinsOneAndOpensItsDetail() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_four_lin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClassFragment classTab = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassFragment) {
                classTab = (ClassFragment) f;
            }
        }
        // The class tab's pager holds three pages.
        assertEquals(3, classTab.classViewpager.getAdapter().getCount());
        RecyclerView rv = null, my = null;
        for (Fragment f : classTab.getChildFragmentManager().getFragments()) {
            if (f.getClass() == ClassAllListFragment.class) {
                rv = f.getView().findViewById(R.id.class_list_rv);
            } else if (f.getClass() == ClassMyFragment.class) {
                my = f.getView().findViewById(R.id.class_list_rv);
            }
        }
        RecyclerView list = rv, mine = my;
        // The server data has 2 classes in all, and user 1 has already joined 1 of them.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && mine.getAdapter().getItemCount() == 1);
        // measure(0, 0) passes unspecified specs, so rows take their own heights before the
        // layout.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Joins the second class, id 2.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.class_item_add).performClick();
        waitFor(() -> {
            synchronized (server) {
                // The match relies on the stored member object writing classId before userId.
                return server.data.getAsJsonArray("classMembers").toString().contains("{\"classId\":2,\"userId\":1}");
            }
        });
        // The user's own list is expected to reload and show the joined class.
        waitFor(() -> mine.getAdapter().getItemCount() == 2);

        // The click starts the detail screen at once, so the Intent is taken without waiting.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra(Constant.CLASS_ID_KEY));
        assertEquals("直播互动班", next.getStringExtra(Constant.CLASS_NAME));

        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, next).setup().get();
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.class_detail_rv);
        // Six rows are expected; rows 0, 1, 2 and 5 are read below: the name, the course line and
        // two messages.
        waitFor(() -> rows.getAdapter().getItemCount() == 6);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("直播互动班", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.class_detail_name)).getText().toString());
        assertEquals("班级课程：初级会计直播冲刺班", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.class_detail_item_msg)).getText().toString());
        assertEquals("小红：借贷记账法有什么好的记忆方法？", ((TextView) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.class_detail_item_msg)).getText().toString());
        assertEquals("小明 加入了班级", ((TextView) rows.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.class_detail_item_msg)).getText().toString());
        // the head's offset listener must not ask for a layout on every layout pass (it did, endlessly)
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.startsWith("requestLayout() improperly called")));
    }
}
