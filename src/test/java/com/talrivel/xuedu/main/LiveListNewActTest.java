package com.talrivel.xuedu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.ScreenTest;
import com.talrivel.xuedu.constant.Address;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveListNewActTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(URI.create(Address.HOST).getPort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A fourth live course: a second page of lives. */
    private void seedSecondPage() {
        JsonArray courses = server.data.getAsJsonArray("courses");
        JsonObject live = courses.get(5).getAsJsonObject().deepCopy();
        live.addProperty("id", 9);
        courses.add(live);
    }

    @Test
    public void liveListAsksAgainForAPageThatFailedAndPagesAgainAfterANewSort() throws Exception {
        seedSecondPage();
        LiveListNewAct activity = Robolectric.buildActivity(LiveListNewAct.class).setup().get();
        StudyNewFragmentTest.waitFor(() -> activity.recLive.getAdapter().getItemCount() == 3);
        server.stop();
        ScreenTest.loadMore(activity.courseListRefresh);
        setUp();
        seedSecondPage();
        ScreenTest.loadMore(activity.courseListRefresh);
        assertEquals(4, activity.recLive.getAdapter().getItemCount());//第二页，最后一页

        activity.onViewClicked(activity.sortLayout);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sort_price_desc).performClick();
        StudyNewFragmentTest.waitFor(() -> activity.recLive.getAdapter().getItemCount() == 3);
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
    }
}
