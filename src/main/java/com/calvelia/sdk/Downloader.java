/*
 * Runs one download as a queue of tasks executed one at a time: start enqueues load, URL lookup,
 * config and download tasks, and each task's completion through onPostExecute drops the queue head
 * and starts the next one. stop, pause and delete cut or extend that queue with control tasks.
 * Progress lives in downloadInfo and the segments list, and each change is reported to the
 * optional listener. State is stored in a line-based db file under a per-download directory, read
 * by load and rewritten by save.
 */
package com.calvelia.sdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

final class Downloader
{
    String url = null;
    int channel = 1;
    int speed = 10;

    /**
     * Reset to false by start before any task is queued, so a cancel from an earlier run does not
     * carry over.
     */
    AtomicBoolean isCancelled = new AtomicBoolean(false);
    boolean isRunning = false;

    /**
     * The head of this list is the running or next task; execute only ever starts index 0.
     */
    List<Task> tasks = new ArrayList<>();

    DownloadInfo downloadInfo = new DownloadInfo();
    DownloadManager.OnDownloadStatusChangedListener onDownloadStatusChangedListener;

    List<Segment> segments = new ArrayList<>();

    Downloader(String name, int channel, int speed, DownloadManager.OnDownloadStatusChangedListener onDownloadStatusChangedListener)
    {
        // The id joins all three inputs, e.g. name "show", channel 2, speed 10 gives "show.2.10",
        // and it also names the storage directory through dir().
        this.downloadInfo.id = String.format("%s.%d.%d", name, channel, speed);
        this.downloadInfo.name = name;
        this.channel = channel;
        this.speed = speed;
        this.onDownloadStatusChangedListener = onDownloadStatusChangedListener;

        if (null != onDownloadStatusChangedListener)
        {
            onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
        }
    }

    void start()
    {
        int status = downloadInfo.getStatus();
        // Statuses 4 and 7 make start do nothing, not even notify the listener.
        if (status != 4 && status != 7)
        {
            if (!isRunning)
            {
                isRunning = true;
                isCancelled.set(false);
                downloadInfo.stopRecord();

                // Order matters: push starts only the head, so these four run in this sequence,
                // each next one started when the previous reports success through onPostExecute.
                push(new LoadTask(this));
                push(new GetUrlTask(this));
                push(new DownloadConfigTask(this));
                push(new DownloadTask(this));
            }
            else if (null != onDownloadStatusChangedListener)
            {
                onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
            }
        }
    }

    void resume()
    {
        if (downloadInfo.getStatus() != 6)
        {
            start();
        }
    }

    void stop()
    {
        if (isRunning)
        {
            // Clearing also drops the head, so the control task pushed next lands at index 0 and
            // push starts it unless it is already marked running.
            tasks.clear();
            push(new StopTask(this));
        }
    }

    void pause()
    {
        if (isRunning)
        {
            tasks.clear();
            push(new PauseTask(this));
        }
    }

    void delete()
    {
        // If nothing is running, stop does nothing and the delete task is simply appended to the
        // queue.
        stop();
        push(new DeleteTask(this));
    }

    void push(Task task)
    {
        tasks.add(task);
        execute();
    }

    void execute()
    {
        // The isRunning check keeps a second push from starting the head twice while it is still
        // working.
        if (tasks.size() > 0 && !tasks.get(0).isRunning)
        {
            tasks.get(0).execute();
        }
    }

    void onPreExecute()
    {
        if (null != onDownloadStatusChangedListener)
        {
            onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
        }
    }

    void onPostExecute(Exception exception)
    {
        if (exception != null)
        {
            // Any failure discards all remaining tasks and sets status 5; the listener is still
            // notified below.
            tasks.clear();
            downloadInfo.setStatus(5);
        }
        else
        {
            if (tasks.size() > 0)
            {
                // Only on success is the finished head removed and the next task started.
                tasks.remove(0);
            }

            execute();
        }

        if (null != onDownloadStatusChangedListener)
        {
            onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
        }
    }

    void onProgressUpdate()
    {
        if (null != onDownloadStatusChangedListener)
        {
            onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
        }
    }

    void addSegment(String name, long size, boolean isDownloaded)
    {
        // Totals restart with the first segment, so a reload after segments.clear() rebuilds them
        // instead of adding to old values.
        if (segments.size() == 0)
        {
            downloadInfo.downloadSize = 0;
            downloadInfo.size = 0;
        }

        Segment segment = new Segment();
        segment.name = name;
        segment.size = size;
        segment.isDownloaded = isDownloaded;

        downloadInfo.size += segment.size;
        // Only finished segments count, e.g. segments of 100 (done) and 50 (not done) give size
        // 150 and downloadSize 100.
        downloadInfo.downloadSize += segment.isDownloaded ? segment.size : 0;

        segments.add(segment);
    }

    String database()
    {
        return String.format("%s/db", dir());
    }

    String dir()
    {
        return String.format("%s/%s", DownloadManager.downloadDir, downloadInfo.id);
    }

    /**
     * Reads url, then status, then name/size/flag triplets, one value per line; a file without
     * both header lines leaves state untouched.
     */
    void load() throws Exception
    {
        BufferedReader br = null;

        try
        {
            File file = new File(database());
            if (file.exists())
            {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                url = br.readLine();

                String line = br.readLine();
                if (url != null && line != null)
                {
                    downloadInfo.setStatus(Integer.parseInt(line));
                    segments.clear();

                    while (true)
                    {
                        String name = br.readLine();
                        String size = br.readLine();
                        String downloaded = br.readLine();
                        if (name != null && size != null && downloaded != null)
                        {
                            // Sizes are parsed as int, so a non-numeric or out-of-int-range size
                            // throws NumberFormatException; a flag above 0 means downloaded.
                            addSegment(name, Integer.parseInt(size), Integer.parseInt(downloaded) > 0);
                        }
                        else if (name != null || size != null || downloaded != null)
                        {
                            // A triplet cut short by end of file is treated as corrupt.
                            throw new Exception();
                        }
                        else
                        {
                            break;
                        }
                    }
                }
            }
            else
            {
                // With no db file yet, the directory and an empty file are created so later saves
                // have a place to write.
                new File(dir()).mkdirs();
                file.createNewFile();
            }
        }
        finally
        {
            if (null != br)
            {
                try
                {
                    br.close();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Rewrites the whole file in load's format, e.g. url "u", status 2, one finished 100-byte
     * segment "a" gives "u\n2\na\n100\n1\n"; write errors are printed, not thrown.
     */
    void save()
    {
        FileOutputStream fos = null;

        try
        {
            StringBuilder sb = new StringBuilder();

            // With no url yet, an empty string is written, which load later reads as nothing
            // saved.
            if (url != null)
            {
                sb.append(url + "\n");
                sb.append(String.format("%d\n", downloadInfo.getStatus()));

                for (Segment segment : segments)
                {
                    sb.append(String.format("%s\n", segment.name));
                    sb.append(String.format("%d\n", segment.size));
                    sb.append(String.format("%d\n", segment.isDownloaded ? 1 : 0));
                }
            }

            fos = new FileOutputStream(database(), false);
            fos.write(sb.toString().getBytes());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if (null != fos)
            {
                try
                {
                    fos.close();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }
}
