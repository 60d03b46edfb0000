package com.talrivel.xuedu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrivel.xuedu.constant.Address;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    @Test
    public void liveListShowsTheServersLivesAndBackCloses() throws Exception {
        LiveListNewAct activity = Robolectric.buildActivity(LiveListNewAct.class).setup().get();
        assertEquals("直播列表", activity.toolbarPublicTitle.getText().toString());
        StudyNewFragmentTest.waitFor(() -> activity.recLive.getAdapter().getItemCount() > 0);
        activity.toolbarPublicBack.performClick();
        assertTrue(activity.isFinishing());
    }
}
