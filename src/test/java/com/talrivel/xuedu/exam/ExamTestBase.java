/*
 * Before each test, starts a StubServer on the port of Address.HOST and saves user 1's login token
 * and id in preferences; after each test, stops the server. Subclasses use three helpers. await
 * turns an Observable into its first value. view builds a fake View whose calls go into the shared
 * calls map. awaitCall reads one of those calls back. Both waiting helpers run pending main-looper
 * tasks between 10 ms naps, so results that the app posts to the main thread get delivered while
 * the test thread waits.
 */
package com.talrivel.xuedu.exam;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import stubserver.StubServer;

/** Starts the stub server, signs user 1 in (id and token as login saves them), waits for results on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class ExamTestBase {

    /**
     * Saved as the login token at setup; tests that call model methods directly pass this same
     * value.
     */
    protected static final String TOKEN = "token-1";
    protected StubServer server;
    protected Context context;
    /** Each View callback's argument by method name. */
    protected final Map<String, Object> calls = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        // The port comes from the app's own host address, so the app's requests reach this server
        // on localhost-style ports with no change to Address.
        server = StubServer.start(URI.create(Address.HOST).getPort());
        context = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(context, Constant.USER_LOGIN_TOKEN, TOKEN);
        PreferencesUtils.putInt(context, Constant.USERIDKEY, 1);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 500 rounds of 10 ms, about five seconds, and returns null instead of failing if
     * nothing arrived; the caller's next dereference then fails.
     */
    protected static <T> T await(Observable<T> observable) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        observable.subscribe(result::set);
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @SuppressWarnings("unchecked")
    protected <V> V view(Class<V> type) {
        // Only interfaces can be proxied. Each method records its first argument, or an empty
        // string when it has none, under its own name, so a later call with the same name replaces
        // the earlier one.
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, args) -> {
            calls.put(m.getName(), args == null ? "" : args[0]);
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    protected <T> T awaitCall(String name) throws InterruptedException {
        for (int i = 0; i < 500 && !calls.containsKey(name); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no " + name + " in " + calls, calls.containsKey(name));
        // Removing the entry makes a second awaitCall for the same name wait for a new call
        // instead of returning the old one.
        return (T) calls.remove(name);
    }
}
