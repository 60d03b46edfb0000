package com.talrivel.xuedu.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Screens launched against the stub server started in-process, logged in as user 1. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /**
     * A fresh server with fresh data for every test. Stopped in stopServer.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Uses the port of the app's Address.HOST, so the app's requests reach the stub.
        server = StubServer.start(URI.create(Address.HOST).getPort());
        // Maps session token-1 to user 1. The app sends the token stored below.
        server.data.getAsJsonObject("sessions").addProperty("token-1", 1);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), Constant.USER_LOGIN_TOKEN, "token-1");
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, 1);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds (the server's answer has arrived). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about 10 s. Sleeping lets the network threads answer, and
        // idling runs the callbacks they posted to the main looper.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the timeout.
        org.junit.Assert.assertTrue(condition.getAsBoolean());
    }

    /** Clicks a view and idles the main looper (ButterKnife's click debouncing is released by a posted task). */
    protected void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the refresh layout's list to its end and swipes up, which asks for the next page; waits until its loading footer is gone again. */
    public static void loadMore(View refresh) throws InterruptedException {
        ViewGroup layout = (ViewGroup) refresh;//下拉头、列表、加载更多的底部
        // The load-more footer is the layout's last child.
        View footer = layout.getChildAt(layout.getChildCount() - 1);
        // A scroll far beyond any list length, so the list sits at its end and the swipe asks for
        // more.
        layout.getChildAt(1).scrollBy(0, 100000);
        // Down at y 500 and up at y 100: an upward drag of 400 px.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 100, 0));
        // The footer must show at once. Otherwise the swipe started no page request.
        org.junit.Assert.assertEquals("no page asked", View.VISIBLE, footer.getVisibility());
        for (int i = 0; i < 1000 && footer.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        org.junit.Assert.assertEquals(View.GONE, footer.getVisibility());
    }

    /** Ten copies of the row at index from, with the ids 100 to 109: a second page, at ten a page. */
    public static void addPage(JsonArray rows, int from) {
        for (int i = 0; i < 10; i++) {
            // Each row is a deep copy, so setting its id leaves the source row and the other
            // copies alone.
            JsonObject row = rows.get(from).getAsJsonObject().deepCopy();
            row.addProperty("id", 100 + i);
            rows.add(row);
        }
    }

    /**
     * The balance of the first user in the server data.
     */
    protected double balance() {
        return server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("balance").getAsDouble();
    }
}
