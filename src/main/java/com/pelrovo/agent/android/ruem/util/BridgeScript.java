package com.pelrovo.agent.android.ruem.util;

/**
 * The script injected into WebView pages: window._PelroVoBridge keeps the page's load timing,
 * window.miwebview() fills it in.
 */
public final class BridgeScript {
    private static final String SCRIPT = "(function(){if(window._PelroVoBridge){return;}"
            + "window._PelroVoBridge={url:location.href,timing:null};"
            + "window.miwebview=function(){var t=window.performance&&window.performance.timing;"
            + "if(t){window._PelroVoBridge.timing={navigationStart:t.navigationStart,"
            + "domContentLoaded:t.domContentLoadedEventEnd-t.navigationStart,load:t.loadEventEnd-t.navigationStart};}"
            + "return JSON.stringify(window._PelroVoBridge);};})();";

    public static String getScript() {
        return SCRIPT;
    }
}
