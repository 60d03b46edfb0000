/*
 * Drives the live-list screen, the live detail page's coupon button and the free-lives fragment
 * under Robolectric against a local stub HTTP server, checking how each reacts to paging,
 * re-sorting, a failed request and a resume. Each test gets a fresh server on the port taken from
 * Address.HOST and stops it afterwards. Tests that need a failure stop the server mid-test and
 * start it again, so tearDown still has one to stop. Seed data is edited through server.data
 * before the screen under test is built, and every wait goes through StudyNewFragmentTest.waitFor.
 */
package com.talrivel.xuedu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.ScreenTest;
import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.fragment.FreeLiveFragment;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveListNewActTest {

    /**
     * Replaced by setUp and by the coupon test whenever they restart the server, so tearDown stops
     * whichever instance is current.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Using the port of the app's own host address lets the app's unchanged HTTP calls reach
        // the stub.
        server = StubServer.start(URI.create(Address.HOST).getPort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A fourth live course: a second page of lives. */
    private void seedSecondPage() {
        JsonArray courses = server.data.getAsJsonArray("courses");
        // deepCopy keeps the original sixth course intact when the id is changed below.
        JsonObject live = courses.get(5).getAsJsonObject().deepCopy();
        // A distinct id keeps the copy from looking like a live that is already listed.
        live.addProperty("id", 9);
        courses.add(live);
    }

    @Test
    public void liveListAsksAgainForAPageThatFailedAndPagesAgainAfterANewSort() throws Exception {
        // Seeding before the activity is built makes the first page full (3 lives) with one more
        // left for page two.
        seedSecondPage();
        LiveListNewAct activity = Robolectric.buildActivity(LiveListNewAct.class).setup().get();
        StudyNewFragmentTest.waitFor(() -> activity.recLive.getAdapter().getItemCount() == 3);
        // With the server down, the next load-more request fails, so page two is not appended.
        server.stop();
        ScreenTest.loadMore(activity.courseListRefresh);
        // setUp starts a new server on the same port; its data is seeded again so page two exists
        // once more.
        setUp();
        seedSecondPage();
        // This load-more must ask again for the page that failed; a count of 4 shows that page was
        // retried rather than skipped.
        ScreenTest.loadMore(activity.courseListRefresh);
        assertEquals(4, activity.recLive.getAdapter().getItemCount());//第二页，最后一页

        // Opening the sort menu shows a popup, which is reached through the shadow application's
        // latest PopupWindow.
        activity.onViewClicked(activity.sortLayout);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sort_price_desc).performClick();
        // A new sort reloads from the first page, so the list drops back to 3 lives.
        StudyNewFragmentTest.waitFor(() -> activity.recLive.getAdapter().getItemCount() == 3);
        // Paging after the new sort loads page two again and brings the count back to 4.
        ScreenTest.loadMore(activity.courseListRefresh);
        assertEquals(4, activity.recLive.getAdapter().getItemCount());
    }

    @Test
    public void liveListShowsTheServersLivesAndBackCloses() throws Exception {
        LiveListNewAct activity = Robolectric.buildActivity(LiveListNewAct.class).setup().get();
        assertEquals("直播列表", activity.toolbarPublicTitle.getText().toString());
        StudyNewFragmentTest.waitFor(() -> activity.recLive.getAdapter().getItemCount() > 0);
        activity.toolbarPublicBack.performClick();
        assertTrue(activity.isFinishing());
        // Runs the work that finishing queued on the main looper before the test ends and tearDown
        // stops the server.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCouponListThatCannotBeLoadedEndsTheLoadingViewWithAMessage() throws Exception {
        // Stores user id 1 in the app's preferences before the detail screen is created and reads
        // them.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailNewAct.class).putExtra("courseId", 7);
        LiveDetailNewAct activity = Robolectric.buildActivity(LiveDetailNewAct.class, intent).setup().get();
        // The description fragment and its view appear only after looper work, so the test waits
        // until desc finds both.
        StudyNewFragmentTest.waitFor(() -> desc(activity) != null && desc(activity).getView() != null);
        View content = desc(activity).getView().findViewById(R.id.live_detail_content_layout);
        // The loading view is taken as the second child of the content layout's parent, so this
        // depends on that layout's child order.
        View loading = ((ViewGroup) content.getParent()).getChildAt(1);

        // The port is kept so the server can be started again on it after the failure.
        int port = server.port();
        server.stop();
        // With the server stopped, tapping the coupon button starts a request that must fail; the
        // loading view shows at once.
        desc(activity).getView().findViewById(R.id.take_coupon).performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The toast marks the end of the failed request, after which the loading view must be
        // gone.
        StudyNewFragmentTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(View.GONE, loading.getVisibility());
        // Restarting on the same port gives tearDown a running server to stop.
        server = StubServer.start(port);
    }

    @Test
    public void returningToTheFreeLivesAfterLoadingTheirNextPageShowsEachLiveOnce() throws Exception {
        // Four extra free lives, ids 11 to 14, start today at 23:01 to 23:04 (id 12 gives
        // "23:02:00") and all end at 23:59.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (int id = 11; id <= 14; id++) {
            // The JSON uses unquoted keys and single quotes, which Gson's lenient JsonParser
            // accepts.
            server.data.getAsJsonArray("freeLives").add(JsonParser.parseString("{id:" + id + ",liveName:'公开课" + id + "',teacherName:'王老师',image:'/images/live/1.png',"
                    + "lessonStartTime:'" + today + " 23:0" + (id - 10) + ":00',lessonEndTime:'" + today + " 23:59:00',roomId:'',studentCode:'',replay:1}"));
        }
        // A plain FragmentActivity hosts the fragment so that only FreeLiveFragment's own loading
        // is tested.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FreeLiveFragment fragment = new FreeLiveFragment();
        // commitNow attaches the fragment at once, so its view can be read on the next line.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.free_live_recyclerView);
        BaseQuickAdapter<?, ?> lives = (BaseQuickAdapter<?, ?>) list.getAdapter();
        StudyNewFragmentTest.waitFor(() -> lives.getData().size() == 3);
        // Calls the load-more callback directly instead of simulating a pull on the refresh
        // layout.
        fragment.onBGARefreshLayoutBeginLoadingMore((BGARefreshLayout) fragment.getView().findViewById(R.id.free_live_refresh));
        StudyNewFragmentTest.waitFor(() -> lives.getData().size() == 4);

        // Pausing and resuming makes the fragment reload; a count of 3 rather than 7 shows the
        // first page replaced the list instead of being appended to the four lives already shown.
        controller.pause().resume();
        StudyNewFragmentTest.waitFor(() -> lives.getData().size() == 3);
    }

    /**
     * Returns the first LiveDetailNewDescFrg among the activity's top-level fragments, or null
     * while none is added; waitFor uses the null case to keep polling.
     */
    private static LiveDetailNewDescFrg desc(LiveDetailNewAct activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveDetailNewDescFrg) {
                return (LiveDetailNewDescFrg) f;
            }
        }
        return null;
    }
}
