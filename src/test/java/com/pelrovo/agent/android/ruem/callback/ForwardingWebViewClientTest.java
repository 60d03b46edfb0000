/*
 * Checks under Robolectric that a ForwardingWebViewClient wrapped around an app's own
 * WebViewClient both passes onPageFinished on to that client and injects the bridge into the page.
 * It does so by reading what the shadow of the platform WebView underneath last evaluated and last
 * loaded.
 */
package com.pelrovo.agent.android.ruem.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pelrovo.agent.android.ruem.util.BridgeScript;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForwardingWebViewClientTest {

    @Test
    public void pageFinishedInjectsTheBridgeAndReachesTheAppsClient() {
        List<String> finished = new ArrayList<>();
        WebViewClient appClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                finished.add(url);
            }
        };
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        // A single call must do both jobs: the app client records the URL once, and the wrapped
        // platform view receives the script.
        new ForwardingWebViewClient(appClient, true).onPageFinished(view, "http://localhost/page");
        assertEquals(1, finished.size());
        android.webkit.WebView system = (android.webkit.WebView) view.getView();
        assertEquals(BridgeScript.getScript(), shadowOf(system).getLastEvaluatedJavascript());
        // The loaded URL is only checked with contains, because it carries more text than the
        // window.miwebview() call that the bridge injection also triggers.
        assertTrue(shadowOf(system).getLastLoadedUrl().contains("window.miwebview()"));
    }
}
