/*
 * Turns a video id or URL into something a player can open, backed by one shared HttpServer.
 * startHttpServer stops any running server before starting a new one, so each call that starts a
 * server replaces the previous server and its port. prepareLocalFileAsync serves a downloaded
 * folder, and prepareNetworkStreamAsync fetches a video's JSON description on a background thread
 * and reports it through OnPreparedListener. preparePlay routes .96ke URLs through a stream-mode
 * server and returns other URLs unchanged.
 */
package com.calvelia.sdk;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Base64;

import com.pelrovo.agent.android.ruem.callback.Callback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class MediaServer
{
    private static HttpServer httpServer;
    /**
     * Index sent in the video-info query; it starts at 1, grows by one on each reconnect and is
     * shared by all calls.
     */
    private static int index = 1;

    static void startHttpServer(int type, String url) throws IOException
    {
        // Only one server runs at a time; stopping the old one means localhost URLs built from its
        // port no longer answer.
        if (null != httpServer)
        {
            httpServer.stop();
            httpServer = null;
        }
        httpServer = new HttpServer(type, url);
        httpServer.start();
    }

    @SuppressLint("DefaultLocale")
    public synchronized static void prepareLocalFileAsync(String id, int channel, int speed, OnPreparedListener listener)
    {
        try
        {
            // The server is restarted even when the folder check below then fails.
            startHttpServer(HttpServer.FILE_SERVER, "");

            // The folder name joins id, channel and speed with dots, so id abc, channel 2 and
            // speed 12 give abc.2.12; its unwrapped Base64 becomes the playlist name that
            // HttpServer decodes back.
            String key = String.format("%s.%d.%d", id, channel, speed);
            if (!new File(DownloadManager.downloadDir, key).isDirectory()) throw new FileNotFoundException(key);
            String url = String.format("http://localhost:%d/%s.m3u8",
                    httpServer.getListeningPort(),
                    Base64.encodeToString(key.getBytes(), Base64.NO_WRAP));

            if (null != listener)
            {
                // The listener is called synchronously, before this method returns.
                listener.onPrepared(url);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            if (null != listener)
            {
                listener.onError();
            }
        }
    }

    @SuppressLint("DefaultLocale")
    public synchronized static void prepareNetworkStreamAsync(final String id, final boolean reconnect, final OnPreparedListener listener)
    {
        try
        {
            new AsyncTask<Void, Void, JSONObject>()
            {
                @Override
                protected JSONObject doInBackground(Void... voids)
                {
                    // Locking on the class uses the same monitor as the synchronized static
                    // methods, so concurrent lookups update index one at a time.
                    synchronized (MediaServer.class)
                    {
                        try
                        {
                            if (reconnect)
                            {
                                index++;
                                // Math.max keeps the index at 1 or above if the increment wraps
                                // past Integer.MAX_VALUE.
                                index = Math.max(index, 1);
                            }

                            DefaultHttpClient httpClient = new DefaultHttpClient();
                            HttpResponse response = Callback.execute(httpClient, new HttpGet(String.format("http://video.example/common/getVideoInfoByIndex?videoId=%s&index=%d", id, index)));
                            return new JSONObject(EntityUtils.toString(response.getEntity()));
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                            // A null result makes onPostExecute report onError instead of
                            // onPrepared.
                            return null;
                        }
                    }
                }

                @Override
                protected void onPostExecute(JSONObject config)
                {
                    // AsyncTask runs onPostExecute on the UI thread, so the listener gets exactly
                    // one callback there: the parsed JSON, or onError when the request or parsing
                    // failed.
                    if (null != listener && null != config)
                    {
                        listener.onPrepared(config);
                    }
                    else if (null != listener)
                    {
                        listener.onError();
                    }
                }
            }.execute();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            if (null != listener)
            {
                listener.onError();
            }
        }
    }

    @SuppressLint("DefaultLocale")
    public synchronized static String preparePlay(String url) throws Exception
    {
        if (url.endsWith(".96ke"))
        {
            int index = url.lastIndexOf('/') + 1;
            startHttpServer(HttpServer.STREAM_SERVER, url.substring(0, index));

            String m3u8 = url.replaceAll(".96ke", ".m3u8");
            return String.format("http://localhost:%d/%s", httpServer.getListeningPort(), m3u8.substring(index));
        }

        // A URL not ending in .96ke is returned unchanged and no server is started.
        return url;
    }

    public interface OnPreparedListener
    {
        void onError();

        /**
         * Receives the JSON description from prepareNetworkStreamAsync.
         */
        void onPrepared(JSONObject config);

        /**
         * Receives the localhost playlist URL from prepareLocalFileAsync.
         */
        void onPrepared(String url);
    }
}
