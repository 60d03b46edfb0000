package com.pelrovo.agent.android.ruem.agent;

import java.net.HttpURLConnection;

import org.apache.http.HttpRequest;

public interface Action {

    public String getName();

    public String getDescription();

    public int getCount();

    public int getCountForName(String name);

    public int getWeightedCount(String name, double weight);

    public int getCountWithDefault(String name, int count);

    public int getLabel(String category, String name);

    public int getErrorCount(String category, Throwable throwable);

    public int getConnectionStatus(HttpURLConnection url);

    public int getRequestStatus(HttpRequest request);

    public int getTotal();

    public int getTotalForName(String name, int e);

}
