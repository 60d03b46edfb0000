package com.calvelia.sdk;

import android.os.AsyncTask;

/**
 * One step of a Downloader: run() in the background, its start and end reported on the main thread.
 * Tasks run one after another (AsyncTask's serial executor), so downloads queue.
 */
abstract class Task extends AsyncTask<Void, Void, Exception>
{
    final Downloader downloader;
    boolean isRunning = false;

    Task(Downloader downloader)
    {
        this.downloader = downloader;
    }

    abstract void run() throws Exception;

    @Override
    protected void onPreExecute()
    {
        isRunning = true;
        downloader.onPreExecute();
    }

    @Override
    protected Exception doInBackground(Void... voids)
    {
        try
        {
            run();
            return null;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return ex;
        }
    }

    @Override
    protected void onProgressUpdate(Void... values)
    {
        downloader.onProgressUpdate();
    }

    @Override
    protected void onPostExecute(Exception exception)
    {
        if (exception != null)
        {
            downloader.isRunning = false;
        }
        downloader.onPostExecute(exception);
    }

    void progress()
    {
        publishProgress();
    }
}
