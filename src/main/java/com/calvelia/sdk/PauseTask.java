/*
 * Pauses a download: on the main thread it raises the cancel flag, sets status 2 and resets speed;
 * then it saves the state in the background and clears isRunning.
 */
package com.calvelia.sdk;

final class PauseTask extends Task
{
    PauseTask(Downloader downloader)
    {
        super(downloader);
    }

    @Override
    protected void onPreExecute()
    {
        downloader.isCancelled.set(true);
        downloader.downloadInfo.setStatus(2);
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
