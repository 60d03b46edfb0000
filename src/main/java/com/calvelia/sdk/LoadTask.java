/*
 * Reloads a download's saved state in the background. First, on the main thread, it marks the
 * download waiting (1) unless it is done or deleted.
 */
package com.calvelia.sdk;

final class LoadTask extends Task
{
    LoadTask(Downloader downloader)
    {
        super(downloader);
    }

    @Override
    protected void onPreExecute()
    {
        int status = downloader.downloadInfo.getStatus();
        if (status != 4 && status != 7)
        {
            downloader.downloadInfo.setStatus(1);
        }

        super.onPreExecute();
    }

    @Override
    void run() throws Exception
    {
        downloader.load();
    }
}
