/*
 * Checks that RecordStudyTools sends page visits and play records to the in-process stub server,
 * by reading the JSON arrays the server keeps in its state. awaitSize polls until an array grows
 * to a size, and the test then inspects the stored entries.
 */
package com.talrivel.xuedu.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrivel.xuedu.app.DemoApplication;
import com.talrivel.xuedu.constant.Address;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecordStudyToolsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(URI.create(Address.HOST).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Waits up to 500 rounds of 10 ms, idling the main looper each round. The final check asks for
     * an exact size, so an extra post fails as surely as a missing one.
     */
    private void awaitSize(String key, int size) throws Exception {
        for (int i = 0; i < 500 && server.data.getAsJsonArray(key).size() < size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(size, server.data.getAsJsonArray(key).size());
    }

    @Test
    public void pageVisitsAndTheTimeOfAReplayAreStoredOnTheServer() throws Exception {
        PreferencesUtils.putInt(DemoApplication.getAppContext(), Constant.USERIDKEY, 1);
        RecordStudyTools.getInstance().savePageCount("4");
        awaitSize("pageCounts", 1);
        assertEquals("4", server.data.getAsJsonArray("pageCounts").get(0).getAsJsonObject().get("type").getAsString());

        // Counts from the current size, so entries already in the server's data do not shift the
        // indices checked below.
        int before = server.data.getAsJsonArray("playRecords").size();
        RecordStudyTools.getInstance().saveLocalPlayRecord("null", "back-602", "40");
        RecordStudyTools.getInstance().saveLocalPlayRecord("1", "v-102", "25");
        awaitSize("playRecords", before + 2);
        JsonArray records = server.data.getAsJsonArray("playRecords");
        // The two posts may be stored in either order, so each record is matched by its type.
        // JsonElement.toString quotes strings, so "1/102/25" matches only when the three fields
        // are JSON numbers.
        for (JsonObject r : new JsonObject[]{records.get(before).getAsJsonObject(), records.get(before + 1).getAsJsonObject()}) {
            String expected = r.get("type").getAsString().equals("LIVE") ? "6/602/40" : "1/102/25";
            assertEquals(expected, r.get("courseId") + "/" + r.get("catalogId") + "/" + r.get("duration"));
        }
    }
}
