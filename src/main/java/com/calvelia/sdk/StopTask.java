/*
 * Stops a download: on the main thread it raises the cancel flag, sets status 6 and resets speed;
 * then it saves the state in the background and clears isRunning.
 */
package com.calvelia.sdk;

final class StopTask extends Task
{
    StopTask(Downloader downloader)
    {
        super(downloader);
    }

    @Override
    protected void onPreExecute()
    {
        downloader.isCancelled.set(true);
        downloader.downloadInfo.setStatus(6);
        downloader.downloadInfo.stopRecord();
        super.onPreExecute();
    }

    @Override
    void run() throws Exception
    {
        downloader.save();
        downloader.isRunning = false;
    }
}
