/*
 * Sets up Robolectric presenter tests: a stub server on the port of Address.HOST, the application
 * context, and a stored login of user 1 before each test. Views are built as dynamic proxies that
 * append each callback to the shared calls list. await polls that list, idling the main looper
 * between tries so that callbacks posted to the main thread get a chance to run.
 */
package com.talrivel.xuedu.presenter;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Starts the stub server; views are proxies of the contracts that record each callback (name and arguments). */
abstract class PresenterTestBase {

    StubServer server;
    Context context;
    final List<Object[]> calls = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // The port comes from Address.HOST, so requests the app builds from that address reach the
        // stub.
        server = StubServer.start(URI.create(Address.HOST).getPort());
        context = RuntimeEnvironment.getApplication();
        // Each test starts as user 1, and login can switch users by rewriting the stored id.
        login(1);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void login(int userId) {
        PreferencesUtils.putInt(context, Constant.USERIDKEY, userId);
    }

    @SuppressWarnings("unchecked")
    <V> V view(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            // Keeps only the first argument, or null for a method with no arguments.
            calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
            return null;
        });
    }

    /** Waits for the oldest unread call of the view method, marks it read and returns its argument. */
    @SuppressWarnings("unchecked")
    <T> T await(String method) throws InterruptedException {
        // Up to 500 tries with a 10 ms sleep each, so await gives up after about five seconds.
        for (int i = 0; i < 500; i++) {
            for (Object[] c : calls) {
                if (c[0].equals(method)) {
                    // Removing inside the loop is safe here because the method returns at once.
                    calls.remove(c);
                    return (T) c[1];
                }
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // assertNotNull on null always fails, reporting the method name and how many calls are
        // still unread.
        assertNotNull("no call of " + method + " in " + calls.size() + " calls", null);
        return null;
    }

    /**
     * Unlike await, this neither waits nor removes the matched call.
     */
    boolean called(String method) {
        for (Object[] c : calls) {
            if (c[0].equals(method)) {
                return true;
            }
        }
        return false;
    }
}
