/*
 * Drives MainActivity's study home tab under Robolectric against the stub HTTP server and provides
 * waitFor, which the other UI tests reuse. waitFor bridges the app's background network threads
 * and Robolectric's paused main looper by sleeping and idling in turns. setUp starts the server on
 * Address.HOST's port and stores user id 1 in the preferences before any activity is built, and
 * tearDown stops the server. One test follows the home tab from its server-filled feed through the
 * last-played bar, check-in and the messages button. The other taps the first free live and
 * expects a live-room intent.
 */
package com.talrivel.xuedu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.MainActivity;
import com.talrivel.xuedu.activity.MyMsgActivity;
import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.RetrofitUtil;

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
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StudyNewFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(URI.create(Address.HOST).getPort());
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 1000 times with a 10 ms sleep each (about 10 s of sleeping), idling the main
     * looper every round so callbacks posted from network threads get to run. A condition that is
     * already true returns without sleeping. One still false after the last round fails through
     * assertTrue.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void homeTabIsFilledFromTheServerItsLastPlayedBarClosesAndItsTitleBarChecksInAndOpensMessages() throws Exception {
        // Saves a play record through the app's own API before the activity starts, so the
        // last-played bar has a record to show; blockingFirst waits until the save has finished.
        RetrofitUtil.getDemoApi().savePlayRecordFlow("1", "1", "102", "300", "VIDEO", "0", "1").blockingFirst();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        StudyNewFragment home = null;
        // Scans the activity's fragments for the home fragment; if several matched, the last one
        // would be kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyNewFragment) {
                home = (StudyNewFragment) f;
            }
        }
        // The home tab's pager must hold 4 pages.
        assertEquals(4, home.mNoScrollViewPager.getAdapter().getCount());
        StudyNewContentFragment content = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof StudyNewContentFragment) {
                content = (StudyNewContentFragment) f;
            }
        }
        // Lambdas can capture only effectively final variables, and content and home are
        // reassigned in the loops, so they are copied into feed and page first.
        StudyNewContentFragment feed = content;
        waitFor(() -> feed.recLive.getAdapter() != null && feed.recLive.getAdapter().getItemCount() > 0);
        StudyNewFragment page = home;
        waitFor(() -> page.countReceiveAffiche.getVisibility() == View.VISIBLE);
        // The unread-message badge shows the count the server returns, 2.
        assertEquals("2", home.countReceiveAffiche.getText().toString());
        waitFor(() -> "初级会计实务精讲".equals(feed.last_history_title.getText().toString()));
        // A pause and resume must not hide the last-played bar that was just filled.
        controller.pause().resume();
        assertTrue(feed.last_history_toStudy.isShown());
        // Tapping the close icon must hide both the title and the to-study button once the looper
        // has run.
        feed.cancel_icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(feed.last_history_title.isShown() || feed.last_history_toStudy.isShown());

        // Check-in must show the success toast and add a record for user 1 with today's ISO date
        // to the server's signIns.
        home.public_title_checkIn.performClick();
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.data.getAsJsonArray("signIns").toString().contains("{\"userId\":1,\"date\":\"" + LocalDate.now() + "\"}"));

        home.getView().findViewById(R.id.public_title_right).performClick();
        // getNextStartedActivity takes the intent fired by the title bar's right button, which
        // must open MyMsgActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyMsgActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFreeLiveOnTheHomeTabIsEnteredThroughTheLiveRoom() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StudyNewContentFragment feed = null;
        // The content fragment is a child of the home fragment, so the search goes one level down;
        // the last match is kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyNewFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    feed = c instanceof StudyNewContentFragment ? (StudyNewContentFragment) c : feed;
                }
            }
        }
        RecyclerView free = feed.recCourseFree;
        waitFor(() -> free.getAdapter() != null && free.getAdapter().getItemCount() > 0);
        // Robolectric does not lay out views by itself, and RecyclerView creates view holders only
        // during layout, so the list is measured and laid out at 1080x1920 before position 0 is
        // looked up.
        free.measure(0, 0);
        free.layout(0, 0, 1080, 1920);
        free.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> {
            // peekNextStartedActivity leaves the intent in place, so repeated polls keep seeing it
            // until one has the live-room action.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && Address.LIVE_ROOM_TAG.equals(next.getAction());
        });
    }
}
