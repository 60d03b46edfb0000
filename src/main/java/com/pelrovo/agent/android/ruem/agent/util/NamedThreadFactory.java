/*
 * Creates daemon threads named from a fixed prefix and a counter kept per factory, numbered in
 * creation order.
 */
package com.pelrovo.agent.android.ruem.agent.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes daemon threads named after the agent component that runs them.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    /**
     * Incremented before use, so the first thread of "thread_auto_action" is named
     * "thread_auto_action-1".
     */
    private final AtomicInteger count = new AtomicInteger(0);

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
        // Daemon threads do not keep the process alive on exit.
        thread.setDaemon(true);
        return thread;
    }
}
