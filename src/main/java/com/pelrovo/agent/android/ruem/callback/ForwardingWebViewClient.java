/*
 * Wraps another WebViewClient and passes every callback on to it unchanged, so the wrapped client
 * keeps its behaviour while this class stands in for it on the WebView. When no delegate is set,
 * each callback does nothing: boolean queries return false and interception queries return null,
 * which leaves the WebView on its default handling. onPageFinished is the only callback with extra
 * work. When bridge injection is enabled, it runs the script from BridgeScript in the page, then
 * invokes the page-side bridge entry point, before forwarding the event.
 */
package com.pelrovo.agent.android.ruem.callback;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.util.BridgeScript;
import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class ForwardingWebViewClient extends WebViewClient {
    /**
     * May be null, so every override checks it before forwarding rather than assuming a wrapped
     * client exists.
     */
    final WebViewClient delegate;
    /**
     * Fixed at construction; decides for the object's whole lifetime whether each finished page
     * gets the bridge script.
     */
    final boolean injectBridge;

    ForwardingWebViewClient(WebViewClient delegate, boolean injectBridge) {
        this.delegate = delegate;
        this.injectBridge = injectBridge;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (this.delegate != null) {
            this.delegate.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The whole body is guarded so that an exception from script injection or from the
        // delegate is logged here instead of escaping into the WebView's page-finished callback.
        try {
            if (this.injectBridge) {
                // Inject the bridge script, then invoke it if the bridge object is present
                view.evaluateJavascript(BridgeScript.getScript(), null);
                // The javascript: URL checks whether window._PelroVoBridge is defined, writes a
                // console error if it is not, and otherwise calls window.miwebview(); its own
                // try/catch swallows page-side errors.
                view.loadUrl("javascript:try{if(typeof(window._PelroVoBridge) == 'undefined'){console.error('window._PelroVoBridge do not exists!!!');}else{window.miwebview();}}catch(err){}");
            }
            if (this.delegate != null) {
                this.delegate.onPageFinished(view, url);
                // Returning here means the debug line below is reached only when there is no
                // delegate.
                return;
            }
            // Records in the debug log that a page finished with no wrapped client to notify.
            AgentLogger.debug(Callback.LOG_TAG, "setWebViewClient client is null?" + (this.delegate == null));
        } catch (Throwable th) {
            AgentLogger.error(Callback.LOG_TAG, th.toString(), th);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (this.delegate != null) {
            this.delegate.onLoadResource(view, url);
        }
    }

    /**
     * Returning false without a delegate lets the WebView load the URL itself rather than treating
     * it as handled.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.delegate != null) {
            return this.delegate.shouldOverrideUrlLoading(view, url);
        }
        return false;
    }

    /**
     * A null result without a delegate tells the WebView to fetch the resource normally; the two
     * overloads below follow the same rule.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (this.delegate != null) {
            return this.delegate.shouldInterceptRequest(view, url);
        }
        return null;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (this.delegate != null) {
            this.delegate.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (this.delegate != null) {
            this.delegate.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (this.delegate != null) {
            return this.delegate.shouldInterceptRequest(view, request);
        }
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request, Bundle bundle) {
        if (this.delegate != null) {
            return this.delegate.shouldInterceptRequest(view, request, bundle);
        }
        return null;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (this.delegate != null) {
            this.delegate.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (this.delegate != null) {
            this.delegate.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (this.delegate != null) {
            this.delegate.onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (this.delegate != null) {
            this.delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        if (this.delegate != null) {
            return this.delegate.shouldOverrideKeyEvent(view, event);
        }
        return false;
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (this.delegate != null) {
            this.delegate.onUnhandledKeyEvent(view, event);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (this.delegate != null) {
            this.delegate.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (this.delegate != null) {
            this.delegate.onScaleChanged(view, oldScale, newScale);
        }
    }

    /**
     * This callback carries no WebView, only the URL and the detection reason, and both are passed
     * on as received.
     */
    @Override
    public void onDetectedBlankScreen(String url, int blankScreenDetectedReason) {
        if (this.delegate != null) {
            this.delegate.onDetectedBlankScreen(url, blankScreenDetectedReason);
        }
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if (this.delegate != null) {
            this.delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (this.delegate != null) {
            this.delegate.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (this.delegate != null) {
            this.delegate.onReceivedHttpError(view, request, errorResponse);
        }
    }
}
