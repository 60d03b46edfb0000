/*
 * Fetches pending segments one at a time over a single HTTP client, writing each body to a file of
 * the same name in the download directory. A segment cut short by cancellation stays unmarked, so
 * a later run fetches it again from the start. After each whole segment the counts and speed are
 * updated, the state is saved and progress is published; when the loop ends the status becomes 4.
 */
package com.calvelia.sdk;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** Fetches the segments not yet downloaded, saving the state after each; the download is done after the last. */
final class DownloadTask extends Task
{
    DownloadTask(Downloader downloader)
    {
        super(downloader);
    }

    @Override
    void run() throws Exception
    {
        int status = downloader.downloadInfo.getStatus();
        if (status == 4 || status == 7)
        {
            return;
        }

        String base = downloader.url.substring(0, downloader.url.lastIndexOf('/') + 1);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        for (Segment segment : downloader.segments)
        {
            if (segment.isDownloaded)
            {
                continue;
            }

            HttpEntity entity = httpClient.execute(new HttpGet(base + segment.name)).getEntity();
            InputStream is = entity.getContent();
            FileOutputStream fos = new FileOutputStream(new File(downloader.dir(), segment.name));
            try
            {
                byte[] buffer = new byte[8192];
                int n;
                // A read of 0 or -1 ends the copy. The flag is checked after every read, so
                // cancellation stops the copy within one 8192-byte buffer.
                while ((n = is.read(buffer)) > 0 && !downloader.isCancelled.get())
                {
                    fos.write(buffer, 0, n);
                }
            }
            finally
            {
                fos.close();
                is.close();
            }

            if (downloader.isCancelled.get())
            {
                return;
            }

            segment.isDownloaded = true;
            // Adds the size from the HEAD request, not the bytes written.
            downloader.downloadInfo.downloadSize += segment.size;
            downloader.downloadInfo.record();
            downloader.save();
            progress();
        }

        downloader.downloadInfo.setStatus(4);
        downloader.downloadInfo.stopRecord();
        downloader.save();
        // Cleared here only on normal completion; Task.onPostExecute clears it when run throws.
        downloader.isRunning = false;
    }
}
