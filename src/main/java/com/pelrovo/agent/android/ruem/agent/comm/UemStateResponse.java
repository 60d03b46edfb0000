/*
 * Plain holder for the collector's settings. visitTimeout and slowPageThreshold are boxed and can
 * be null; the other numbers default to 0 and the flags to false.
 */
package com.pelrovo.agent.android.ruem.agent.comm;

/**
 * The collector's answer to visit/start: whether the agent runs and what it collects.
 */
public class UemStateResponse {
    public int appId;
    public boolean httpCollected;
    public boolean httpParameterCollected;
    public boolean httpRequestHeaderCollected;
    public boolean httpResponseHeaderCollected;
    public boolean errorHttpResponseCollected;
    public boolean webViewCollected;
    public boolean crashCollected;
    public boolean lifeCycleCollected;
    public boolean actionCollected;
    public boolean anrCollected;
    public boolean dnsCollected;
    public Integer visitTimeout;
    public int dataSendInterval;
    public Integer slowPageThreshold;
    public boolean enabled;
}
