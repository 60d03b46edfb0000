/*
 * Memory-trim callback that reacts only to one trim level, handing a TrimMemoryTask to its own
 * single background thread so the work runs off the callback's caller thread.
 */
package com.pelrovo.agent.android.ruem.agent.intf;

import android.annotation.TargetApi;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Build;

import com.pelrovo.agent.android.ruem.agent.util.NamedThreadFactory;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class BackgroundListener implements ComponentCallbacks2 {
    /**
     * One worker thread; DiscardPolicy silently drops any task the executor rejects instead of
     * throwing to the caller.
     */
    protected final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1,
            new NamedThreadFactory("UiBackgroundListener"), new ThreadPoolExecutor.DiscardPolicy());

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
        // 20 equals ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN, sent when the app's UI is no longer
        // visible; other levels are ignored.
        if (level == 20) {
            this.executor.submit(new TrimMemoryTask(this));
        }
    }
}
