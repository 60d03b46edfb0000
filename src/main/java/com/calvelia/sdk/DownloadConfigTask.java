/*
 * Does the work only for a download that is neither done nor deleted and has no segments yet, so a
 * resumed download skips it. The blob is parsed before it is written, so a blob under 16 bytes
 * fails the task before any file is created.
 */
package com.calvelia.sdk;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;

/** Fetches the .96ke of the download into its directory and lists its segments with their sizes. */
final class DownloadConfigTask extends Task
{
    DownloadConfigTask(Downloader downloader)
    {
        super(downloader);
    }

    @Override
    void run() throws Exception
    {
        int status = downloader.downloadInfo.getStatus();
        if (status != 4 && status != 7 && downloader.segments.size() == 0)
        {
            // The index just past the last '/'. For ".../v/a.96ke" the saved file is "a.96ke" and
            // segment URLs start with ".../v/".
            int index = downloader.url.lastIndexOf('/') + 1;
            DefaultHttpClient httpClient = new DefaultHttpClient();
            byte[] data = EntityUtils.toByteArray(httpClient.execute(new HttpGet(downloader.url)).getEntity());
            Configuration configuration = Configuration.parse(data);

            FileOutputStream fos = new FileOutputStream(new File(downloader.dir(), downloader.url.substring(index)));
            try
            {
                fos.write(data);
            }
            finally
            {
                fos.close();
            }

            // A non-blank line not starting with '#' names a segment. Its size comes from a HEAD
            // request's Content-Length, which must be present and numeric or the task fails.
            for (String line : configuration.m3u8.toString().split("\n"))
            {
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("#"))
                {
                    HttpResponse response = httpClient.execute(new HttpHead(downloader.url.substring(0, index) + line));
                    downloader.addSegment(line, Long.parseLong(response.getFirstHeader("Content-Length").getValue()), false);
                }
            }
            // Persists the segment list, so later runs find it non-empty and skip this fetch.
            downloader.save();
        }
    }
}
