/*
 * Public entry point that keeps one Downloader per key "id.channel.speed" in a static map, which
 * the tasks also use (DeleteTask removes entries). init() must run first: it sets downloadDir,
 * rescans that directory in the background and, on the main thread, replaces the map with the
 * downloaders it found. Every status change goes through one dispatcher to whichever listener is
 * set at that moment, so the listener can be swapped without touching existing downloaders. The
 * control calls create a downloader on first use and reuse it afterwards.
 */
package com.calvelia.sdk;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The downloads of videos and audios by id, channel (1 low, 2 high, 3 audio) and speed (10, 12, 15),
 * each in downloadDir/id.channel.speed. Call from the main thread.
 */
public final class DownloadManager
{
    static String downloadDir;
    /**
     * get() looks up by the formatted key but stores under downloadInfo.id, so the two must match
     * for a second call to reuse an entry.
     */
    static final Map<String, Downloader> downloaders = new HashMap<>();
    private static OnDownloadStatusChangedListener listener;

    /**
     * Reads the listener at call time; with none set, the change is not passed on.
     */
    private static final OnDownloadStatusChangedListener dispatcher = new OnDownloadStatusChangedListener()
    {
        @Override
        public void onDownloadStatusChanged(DownloadInfo downloadInfo)
        {
            if (null != listener)
            {
                listener.onDownloadStatusChanged(downloadInfo);
            }
        }
    };

    /** Loads back the downloads kept in dir, then reports them and completion on the main thread. */
    @SuppressLint("StaticFieldLeak")
    public static void init(final String dir, final OnDownloaderInitCompleteListener onDownloaderInitCompleteListener)
    {
        downloadDir = dir;
        new AsyncTask<Void, Void, Exception>()
        {
            // Filled on the background thread and read in onPostExecute, which AsyncTask runs
            // after doInBackground returns.
            List<Downloader> list = new ArrayList<>();

            @Override
            protected Exception doInBackground(Void... voids)
            {
                try
                {
                    // Creates the directory on first use; an unusable directory shows up as a null
                    // from listFiles below.
                    new File(dir).mkdirs();
                    File[] files = new File(dir).listFiles();
                    if (null == files)
                    {
                        throw new IOException("can't use " + dir);
                    }

                    for (File file : files)
                    {
                        // Only entries named like "v9.2.12" that hold a db file count. A
                        // non-numeric channel or speed throws NumberFormatException, which ends
                        // the scan and is reported through onError.
                        String[] parts = file.getName().split("\\.");
                        if (parts.length == 3 && new File(file, "db").exists())
                        {
                            Downloader downloader = new Downloader(parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), null);
                            downloader.load();
                            list.add(downloader);
                        }
                    }
                    return null;
                }
                catch (Exception ex)
                {
                    return ex;
                }
            }

            @Override
            protected void onPostExecute(Exception exception)
            {
                // Clears the map even on error, then registers whatever was loaded before any
                // failure, so a partial scan still restores those downloads.
                downloaders.clear();
                for (Downloader downloader : list)
                {
                    // Restored downloaders are built with a null listener, so the dispatcher is
                    // attached here before onProgressUpdate is called once for each.
                    downloader.onDownloadStatusChangedListener = dispatcher;
                    downloaders.put(downloader.downloadInfo.id, downloader);
                    downloader.onProgressUpdate();
                }

                if (null != onDownloaderInitCompleteListener)
                {
                    if (null == exception)
                    {
                        onDownloaderInitCompleteListener.onComplete();
                    }
                    else
                    {
                        onDownloaderInitCompleteListener.onError(exception);
                    }
                }
            }
        }.execute();
    }

    public static void setOnDownloadStatusChangedListener(OnDownloadStatusChangedListener onDownloadStatusChangedListener)
    {
        listener = onDownloadStatusChangedListener;
    }

    @SuppressLint("DefaultLocale")
    private static Downloader get(String id, int channel, int speed)
    {
        // For example, id "v9", channel 2 and speed 12 look up "v9.2.12".
        Downloader downloader = downloaders.get(String.format("%s.%d.%d", id, channel, speed));
        if (null == downloader)
        {
            // A new downloader gets the dispatcher directly; the map entry is what later calls
            // reuse.
            downloader = new Downloader(id, channel, speed, dispatcher);
            downloaders.put(downloader.downloadInfo.id, downloader);
        }
        return downloader;
    }

    public static void start(String id, int channel, int speed)
    {
        get(id, channel, speed).start();
    }

    public static void pause(String id, int channel, int speed)
    {
        get(id, channel, speed).pause();
    }

    public static void resume(String id, int channel, int speed)
    {
        get(id, channel, speed).resume();
    }

    public static void stop(String id, int channel, int speed)
    {
        get(id, channel, speed).stop();
    }

    public static void delete(String id, int channel, int speed)
    {
        get(id, channel, speed).delete();
    }

    public interface OnDownloaderInitCompleteListener
    {
        void onComplete();

        void onError(Exception exception);
    }

    public interface OnDownloadStatusChangedListener
    {
        void onDownloadStatusChanged(DownloadInfo downloadInfo);
    }
}
