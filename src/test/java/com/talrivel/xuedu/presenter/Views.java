/*
 * Builds a dynamic proxy for a presenter's view interface that records each interface call as an
 * array of its method name followed by its arguments, and lets a test take those calls in order.
 * next polls, pumping the Robolectric main looper, until an unread call exists and then checks its
 * name; arg returns that call's first argument.
 */
package com.talrivel.xuedu.presenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** A contract View that records each callback (name and arguments) the presenter makes, and waits for them. */
final class Views<V> {

    final List<Object[]> calls = new ArrayList<>();
    final V view;
    /**
     * Index of the first call that next has not yet returned. It only grows, so each recorded call
     * is read once, in the order it was made.
     */
    private int read;

    @SuppressWarnings("unchecked")
    Views(Class<V> type) {
        view = (V) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            // equals, hashCode and toString are run on this recorder rather than recorded, so the
            // proxy still works in assertion messages and hash-based collections.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            Object[] call = new Object[1 + (args == null ? 0 : args.length)];
            call[0] = method.getName();
            if (args != null) {
                System.arraycopy(args, 0, call, 1, args.length);
            }
            calls.add(call);
            return null;
        });
    }

    /** Waits for the next callback not yet read, checks its name and returns it. */
    Object[] next(String name) throws InterruptedException {
        // Waits up to 1000 rounds of 10 ms, about ten seconds, idling the main looper on each
        // round so that callbacks posted to it can run.
        for (int i = 0; i < 1000 && calls.size() == read; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback " + name, calls.size() > read);
        Object[] call = calls.get(read++);
        assertTrue("expected " + name + " but got " + call[0] + (call.length > 1 ? " " + call[1] : ""), name.equals(call[0]));
        return call;
    }

    @SuppressWarnings("unchecked")
    <T> T arg(String name) throws InterruptedException {
        // Takes only the first argument, so a call made with no arguments would fail with an index
        // error.
        return (T) next(name)[1];
    }
}
