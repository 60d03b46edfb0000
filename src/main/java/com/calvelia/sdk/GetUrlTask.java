/*
 * Resolves the media URL a Downloader will fetch. Unless the download status is 4 or 7,
 * onPreExecute sets the status to 3. When the downloader has no URL yet, run requests the video's
 * JSON description for index 1 and copies one of its URL fields into downloader.url, chosen first
 * by channel and then by speed. A Downloader whose url is already non-empty makes no request.
 */
package com.calvelia.sdk;

import com.pelrovo.agent.android.ruem.callback.Callback;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class GetUrlTask extends Task
{
    GetUrlTask(Downloader downloader)
    {
        super(downloader);
    }

    @Override
    protected void onPreExecute()
    {
        int status = downloader.downloadInfo.getStatus();
        // Statuses 4 and 7 are left as they are here, and they also make run skip the lookup; any
        // other status is overwritten with 3.
        if (status != 4 && status != 7)
        {
            downloader.downloadInfo.setStatus(3);
        }

        super.onPreExecute();
    }

    @Override
    void run() throws Exception
    {
        int status = downloader.downloadInfo.getStatus();
        // The request is made only when the status is neither 4 nor 7 and no URL is set; an empty
        // string counts the same as null, so a URL set earlier is reused.
        if (status != 4 &&
                status != 7 &&
                (downloader.url == null || downloader.url.length() == 0))
        {
            // The video id comes from downloadInfo.name and the index is fixed at 1, unlike
            // MediaServer's stream lookup, which can advance its index.
            String url = String.format("http://video.example/common/getVideoInfoByIndex?videoId=%s&index=1", downloader.downloadInfo.name);

            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = Callback.execute(httpClient, new HttpGet(url));

            // The whole body is parsed as one JSON object; a non-JSON body, or a key missing
            // below, makes JSONObject throw, and run then exits without changing downloader.url.
            JSONObject jsonObject = new JSONObject(EntityUtils.toString(response.getEntity()));
            // Channel 2 picks the high fields, channel 3 the audio fields and any other channel
            // the low fields; within each, speed 12 or 15 picks the matching 12x or 15x field and
            // any other speed the plain one, so channel 3 with speed 15 reads 96ke_audio_15x_url
            // and channel 7 with speed 10 reads 96ke_low_url.
            switch (downloader.channel)
            {
                case 2:
                    switch (downloader.speed)
                    {
                        case 12:
                            downloader.url = jsonObject.getString("96ke_high_12x_url");
                            break;
                        case 15:
                            downloader.url = jsonObject.getString("96ke_high_15x_url");
                            break;
                        default:
                            downloader.url = jsonObject.getString("96ke_high_url");
                            break;
                    }
                    break;
                case 3:
                    switch (downloader.speed)
                    {
                        case 12:
                            downloader.url = jsonObject.getString("96ke_audio_12x_url");
                            break;
                        case 15:
                            downloader.url = jsonObject.getString("96ke_audio_15x_url");
                            break;
                        default:
                            downloader.url = jsonObject.getString("96ke_audio_url");
                            break;
                    }
                    break;
                default:
                    switch (downloader.speed)
                    {
                        case 12:
                            downloader.url = jsonObject.getString("96ke_low_12x_url");
                            break;
                        case 15:
                            downloader.url = jsonObject.getString("96ke_low_15x_url");
                            break;
                        default:
                            downloader.url = jsonObject.getString("96ke_low_url");
                            break;
                    }
                    break;
            }
        }
    }
}
