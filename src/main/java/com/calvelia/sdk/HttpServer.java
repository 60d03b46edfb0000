/*
 * Runs a local HTTP server that gives a video player an HLS playlist, its segments and the
 * decryption key. serve dispatches on the path suffix. A .m3u8 or .96ke request loads a
 * Configuration, from a .96ke file in the download directory in file mode or from baseUrl in
 * stream mode, and rewrites every URI attribute in its playlist to this server's /file.key. A .key
 * request returns the key of the most recently loaded Configuration, and .ts segments are read
 * from disk or proxied from baseUrl. Because the key and the segment directory come from the
 * shared configuration field, a playlist must be requested before its key or local segments.
 */
package com.calvelia.sdk;

import android.annotation.SuppressLint;
import android.util.Base64;
import android.util.Log;

import com.calvelia.sdk.nanohttpd.protocols.http.IHTTPSession;
import com.calvelia.sdk.nanohttpd.protocols.http.NanoHTTPD;
import com.calvelia.sdk.nanohttpd.protocols.http.response.Response;
import com.calvelia.sdk.nanohttpd.protocols.http.response.Status;
import com.pelrovo.agent.android.ruem.callback.Callback;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class HttpServer extends NanoHTTPD
{
    /**
     * FILE_SERVER reads playlists and segments from the download directory; any other type fetches
     * them from baseUrl.
     */
    static final int FILE_SERVER = 0;
    static final int STREAM_SERVER = 1;

    /**
     * Set by each playlist request and read by .key and file-mode .ts requests; it is null until a
     * playlist has been served.
     */
    private Configuration configuration = null;
    private byte[] key;

    private int type = FILE_SERVER;
    private String baseUrl = "";
    private String keyUrl = "";
    private HashMap<String, String> tsUrl = new HashMap<>();

    HttpServer(int serverType, String url)
    {
        // Port 0 lets the server pick a free port, which callers read back with getListeningPort
        // to build localhost URLs.
        super(0);
        type = serverType;
        baseUrl = url;
    }

    @Deprecated
    @SuppressLint("DefaultLocale")
    @Override
    protected Response serve(IHTTPSession session)
    {
        try
        {
            String url = session.getUri();
            Log.d("DEMO", String.format("HTTP %s", url));

            // Any path ending in .key gets the same key bytes, whatever its name, which matches
            // the /file.key URI written into each rewritten playlist.
            if (url.endsWith(".key"))
            {
                return Response.newFixedLengthResponse(Status.OK,
                        "application/octet-stream",
                        configuration.key);
            }

            if (url.endsWith(".ts") && type == FILE_SERVER)
            {
                // The request path, leading slash included, is appended to the directory of the
                // configuration loaded for the playlist, so /seg0.ts becomes dir followed by
                // /seg0.ts.
                File file = new File(configuration.dir + url);

                return Response.newFixedLengthResponse(Status.OK,
                        "video/MP2T",
                        new FileInputStream(file),
                        file.length());
            }

            if (url.endsWith(".ts") && type != FILE_SERVER)
            {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = Callback.execute(httpClient, new HttpGet(baseUrl + url.substring(1)));

                return Response.newFixedLengthResponse(Status.OK,
                        "video/MP2T",
                        httpResponse.getEntity().getContent(),
                        httpResponse.getEntity().getContentLength());
            }

            if (url.endsWith(".96ke") && type != FILE_SERVER)
            {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = Callback.execute(httpClient, new HttpGet(baseUrl + url.substring(1)));

                configuration = Configuration.parse(EntityUtils.toByteArray(httpResponse.getEntity()));

                // Each URI="..." attribute is pointed at this server's /file.key, so the player
                // requests the key from here.
                String m3u8 = configuration.m3u8.toString().replaceAll("URI=\"[^\"]+\"",
                        String.format("URI=\"http://localhost:%d/file.key\"", getListeningPort()));

                return Response.newFixedLengthResponse(Status.OK,
                        "application/x-mpegURL",
                        m3u8);
            }

            if (url.endsWith(".m3u8") && type != FILE_SERVER)
            {
                // The playlist request is mapped to the remote .96ke file of the same name;
                // dropping the five characters of ".m3u8" turns /clip.m3u8 into /clip.96ke.
                String ke = url.substring(0, url.length() - 5) + ".96ke";

                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = Callback.execute(httpClient, new HttpGet(baseUrl + ke.substring(1)));

                configuration = Configuration.parse(EntityUtils.toByteArray(httpResponse.getEntity()));

                String m3u8 = configuration.m3u8.toString().replaceAll("URI=\"[^\"]+\"",
                        String.format("URI=\"http://localhost:%d/file.key\"", getListeningPort()));

                return Response.newFixedLengthResponse(Status.OK,
                        "application/x-mpegURL",
                        m3u8);
            }

            if (url.endsWith(".m3u8") && type == FILE_SERVER)
            {
                // The playlist name is the Base64 of the download folder name built by
                // MediaServer.prepareLocalFileAsync; characters 1 to length-5 strip the slash and
                // the .m3u8 suffix before decoding.
                String name = new String(Base64.decode(url.substring(1, url.length() - 5), Base64.DEFAULT), "UTF-8");
                File[] files = new File(DownloadManager.downloadDir, name).listFiles(new FileFilter()
                {
                    @Override
                    public boolean accept(File file)
                    {
                        return file.getName().endsWith(".96ke");
                    }
                });

                // Only the first .96ke file listed in the folder is used; an empty folder falls
                // through to the base class response.
                if (files.length > 0)
                {
                    configuration = Configuration.parse(files[0].getAbsolutePath());

                    String m3u8 = configuration.m3u8.toString().replaceAll("URI=\"[^\"]+\"",
                            String.format("URI=\"http://localhost:%d/file.key\"", getListeningPort()));

                    return Response.newFixedLengthResponse(Status.OK,
                            "application/x-mpegURL",
                            m3u8);
                }
            }
        }
        catch (Exception ex)
        {
            // A download, parse or file error is logged here and the request then falls through to
            // the base class.
            Log.d("DEMO", String.format("HTTP ERROR %s", ex.getMessage()));
            ex.printStackTrace();
        }

        // Paths that match no suffix rule, an empty download folder and any caught exception all
        // end with NanoHTTPD's default response.
        return super.serve(session);
    }
}
