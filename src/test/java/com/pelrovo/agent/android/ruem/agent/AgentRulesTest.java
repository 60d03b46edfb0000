package com.pelrovo.agent.android.ruem.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelrovo.agent.android.PelroVoConfig;
import com.pelrovo.agent.android.ruem.agent.comm.RequestData;
import com.pelrovo.agent.android.ruem.agent.comm.RequestExecutor;
import com.pelrovo.agent.android.ruem.agent.time.ClockSync;
import com.pelrovo.agent.android.ruem.bean.CustomerBean;
import com.pelrovo.agent.android.ruem.callback.AgentCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Date;
import java.util.Properties;

/** The rules the agent's jobs rest on: value checks, URL naming, reconnect back-off, time offset. */
@RunWith(RobolectricTestRunner.class)
public class AgentRulesTest {

    @Test
    public void settersKeepOnlyValuesWithinTheirLength() {
        PelroVoConfig.setUserId("u1");
        PelroVoConfig.setUserId("0123456789abcdef");
        PelroVoConfig.setUserId("   ");
        assertEquals("u1", CustomerBean.getInstance().userId);
        PelroVoConfig.setSearchKey("123456789012345");
        assertEquals("123456789012345", CustomerBean.getInstance().searchKey);
        PelroVoConfig.setAppKey("12345678901234567890");
        PelroVoConfig.setAppKey("123456789012345678901");
        assertEquals("12345678901234567890", AgentCallbacks.appKey);
    }

    @Test
    public void urlFiltersNameRequestsByTheirType() throws Exception {
        Properties p = new Properties();
        String[][] filters = {{".*/all/.*", "all"}, {".*/srv/.*", "server"}, {".*/file/.*", "file"},
                {".*/both/.*", "server+file"}, {".*/none/.*", "none"}};
        for (int i = 0; i < filters.length; i++) {
            p.setProperty("UrlFilter." + i + ".UrlName", filters[i][0]);
            p.setProperty("UrlFilter." + i + ".Filter", filters[i][1]);
        }
        UrlFilterManager.init(p);
        UrlFilterManager m = UrlFilterManager.getInstance();
        String[][] cases = {{"http://h.example/all/a.json?x=1", "http://h.example/all/a.json?x=1"},
                {"http://h.example/srv/a.json", "h.example"}, {"http://h.example/file/a.json?x=1", "a.json"},
                {"http://h.example/both/a.json", "h.example/a.json"}, {"http://h.example/other/a.json", "http://h.example/other/a.json"}};
        for (String[] c : cases) {
            assertEquals(c[1], m.filterUrl(c[0], new URL(c[0])));
        }
        assertNull(m.filterUrl("http://h.example/none/a", new URL("http://h.example/none/a")));
    }

    @Test
    public void reconnectBackOffDoublesUpTo32MinutesThenStops() {
        // one attempt, taken at once (by the constructor or its flag setter): none is left
        ConnectionAttemptMonitor monitor = new ConnectionAttemptMonitor(1);
        assertNull(ConnectionAttemptMonitor.nextAttemptDate(monitor));
        monitor.notifyConnection(true);
        monitor.notifyConnection(false);
        assertTrue(monitor.needsRetry());
        for (long expected : new long[]{120, 240, 480, 960, 1920}) {
            assertEquals(expected, secondsUntil(ConnectionAttemptMonitor.nextAttemptDate(monitor)));
        }
        assertNull(ConnectionAttemptMonitor.nextAttemptDate(monitor));
        monitor.cancelSchedule();
    }

    private static long secondsUntil(Date date) {
        return Math.round((date.getTime() - System.currentTimeMillis()) / 1000.0);
    }

    @Test
    public void timeSyncAppliesHalfTheRoundTripDifference() {
        RequestData answer = new RequestExecutor(null, "http://localhost", true).parseTimeRange("type=mts&t1=61040&t2=61050");
        assertNull(new RequestExecutor(null, "http://localhost", true).parseTimeRange("t1=61040&t2=61050"));
        RequestData request = new RequestData();
        request.startTime = 1000;
        request.endTime = 1100;
        TimeSyncManager sync = new TimeSyncManager(new Thread());
        assertFalse(sync.applyTimeSync(null, answer));
        assertTrue(sync.applyTimeSync(request, answer));
        long offset = ClockSync.getInstance().now() - System.currentTimeMillis();
        ClockSync.getInstance().setTimeOffset(0, true);
        assertEquals(59995, offset, 50);
    }
}
