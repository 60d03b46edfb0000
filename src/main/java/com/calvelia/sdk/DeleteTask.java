/*
 * Deletes a download: on the main thread it sets status 7 and drops the download from the
 * manager's map, then it removes the directory in the background.
 */
package com.calvelia.sdk;

final class DeleteTask extends Task
{
    DeleteTask(Downloader downloader)
    {
        super(downloader);
    }

    @Override
    protected void onPreExecute()
    {
        downloader.downloadInfo.setStatus(7);
        DownloadManager.downloaders.remove(downloader.downloadInfo.id);
        super.onPreExecute();
    }

    @Override
    void run() throws Exception
    {
        FileDeleter.delete(downloader.dir());
    }
}
