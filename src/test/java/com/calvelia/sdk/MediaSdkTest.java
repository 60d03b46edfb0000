/*
 * Exercises DownloadManager, MediaServer and FileDeleter against a stub video host on port 80,
 * with a temporary folder as the download root. Every callback writes into one shared result
 * reference, and the download listener also records each change of status in statuses. Tests
 * therefore wait with await, which polls a condition and keeps idling the main looper so that
 * posted callbacks run. setUp starts the host, registers the listener and runs init, which waits
 * for DownloadManager's ready callback. A download is stored in a folder named from its three
 * arguments, such as "1001.1.10".
 */
package com.calvelia.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.VideoHost;

@RunWith(RobolectricTestRunner.class)
public class MediaSdkTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private VideoHost host;
    /**
     * Only changes of status are recorded. For example, reports of 0, 1, 1, 2 are stored as [0, 1,
     * 2].
     */
    private final List<Integer> statuses = new ArrayList<>();
    /**
     * Shared by the download listener, the init callbacks and the prepare callbacks. Tests set it
     * to null before waiting for a fresh value.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    private final MediaServer.OnPreparedListener prepared = new MediaServer.OnPreparedListener() {
        public void onError() { result.set("error"); }
        public void onPrepared(JSONObject config) { result.set(config); }
        public void onPrepared(String url) { result.set(url); }
    };

    @Before
    public void setUp() throws Exception {
        host = VideoHost.start(80);
        DownloadManager.setOnDownloadStatusChangedListener(info -> {
            if ((statuses.isEmpty() || statuses.get(statuses.size() - 1) != info.getStatus())) {
                statuses.add(info.getStatus());
            }
            result.set(info);
        });
        init();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Also used to simulate a restart: a second call reloads the saved state from the download
     * root.
     */
    private void init() throws Exception {
        DownloadManager.init(tmp.getRoot().getPath(), new DownloadManager.OnDownloaderInitCompleteListener() {
            public void onComplete() { result.set("ready"); }
            public void onError(Exception exception) { result.set(exception); }
        });
        await(() -> "ready".equals(result.get()));
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // The loop runs up to 1000 rounds of 10 ms, about 10 s. Each round idles the main looper
        // so callbacks posted there can run.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked again, so a timeout fails the test instead of letting it go on.
        assertTrue(done.call());
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle(); // what the background work posted last (FileDeleter's end)
    }

    private void awaitStatus(int status) throws Exception {
        // It also waits for the "1001.1.10" downloader to stop running, so the next step does not
        // race a worker that is still writing files.
        await(() -> result.get() instanceof DownloadInfo && ((DownloadInfo) result.get()).getStatus() == status
                && !DownloadManager.downloaders.get("1001.1.10").isRunning);
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private File download() throws Exception {
        // Runs a full download of "1001" and waits for status 4, the same status the pause/resume
        // test waits for at its end.
        DownloadManager.start("1001", 1, 10);
        awaitStatus(4);
        return new File(tmp.getRoot(), "1001.1.10");
    }

    @Test
    public void downloadPausesResumesAndRunsItsTasksInOrder() throws Exception {
        DownloadManager.start("1001", 1, 10);
        // The pause is sent right after start. The check that follows proves no segment was
        // written before the pause took effect.
        DownloadManager.pause("1001", 1, 10);
        awaitStatus(2);
        assertFalse(new File(tmp.getRoot(), "1001.1.10/0.ts").exists());

        DownloadManager.resume("1001", 1, 10);
        awaitStatus(4);
        DownloadInfo info = (DownloadInfo) result.get();
        // Status 1 appears again on resume, between the paused 2 and the final 3 and 4.
        assertEquals(Arrays.asList(0, 1, 2, 1, 3, 4), statuses);
        File dir = new File(tmp.getRoot(), "1001.1.10");
        long size = 0;
        for (String name : new String[]{"0.ts", "1.ts", "2.ts"}) {
            size += new File(dir, name).length();
            assertArrayEquals(get("http://video.example/video/1001/1/low/" + name), Files.readAllBytes(new File(dir, name).toPath()));
        }
        // Besides the three segments, the index file and the saved state file db are written into
        // the download folder.
        assertTrue(new File(dir, "index.96ke").exists() && new File(dir, "db").exists());
        // Both totals must equal the summed segment lengths.
        assertEquals(size, info.size);
        assertEquals(size, info.downloadSize);
    }

    @Test
    public void aVideoTheHostDoesNotKnowEndsInErrorAndCanBeStartedAgain() throws Exception {
        // The video runs twice to show that a download that ended in error can be started again.
        // result is cleared so the second wait cannot see the first error.
        for (int i = 0; i < 2; i++) {
            result.set(null);
            DownloadManager.start("9999", 1, 10);
            await(() -> result.get() instanceof DownloadInfo && ((DownloadInfo) result.get()).getStatus() == 5);
        }
        // 0 is recorded only once, on the first start. The second start goes straight to 1, 3, 5.
        assertEquals(Arrays.asList(0, 1, 3, 5, 1, 3, 5), statuses);
    }

    @Test
    public void restartLoadsTheStateBackAndResumeFetchesOnlyWhatIsMissing() throws Exception {
        File dir = download();
        String db = new String(Files.readAllBytes(new File(dir, "db").toPath()));
        // The saved state is edited in place. The first line reading 4 becomes 2, the status the
        // reload is then expected to show, and the line after 2.ts's size changes from 1 to 0.
        Files.write(new File(dir, "db").toPath(), db.replaceFirst("\n4\n", "\n2\n").replaceFirst("2.ts\n(\\d+)\n1", "2.ts\n$1\n0").getBytes());
        // 0.ts is replaced with a marker. If the marker survives resume, that proves resume did
        // not fetch the segment again.
        Files.write(new File(dir, "0.ts").toPath(), "kept".getBytes());
        long missing = new File(dir, "2.ts").length();
        new File(dir, "2.ts").delete();

        init();
        DownloadInfo info = DownloadManager.downloaders.get("1001.1.10").downloadInfo;
        assertEquals(2, info.getStatus());
        // After reload, downloadSize falls short of size by exactly the length of the deleted
        // 2.ts.
        assertEquals(info.size - missing, info.downloadSize);

        DownloadManager.resume("1001", 1, 10);
        awaitStatus(4);
        assertEquals("kept", new String(Files.readAllBytes(new File(dir, "0.ts").toPath())));
        assertTrue(new File(dir, "2.ts").exists());
        assertEquals(info.size, info.downloadSize);
    }

    @Test
    public void downloadPlaysBackThroughTheLocalServerAndIsDeleted() throws Exception {
        File dir = download();
        MediaServer.prepareLocalFileAsync("1001", 1, 10, prepared);
        // result is read with no wait, so the local URL is already set when prepareLocalFileAsync
        // returns.
        String url = (String) result.get();
        String m3u8 = new String(get(url));
        String port = url.split("[:/]")[4];
        // The playlist's key URI is rewritten to the local server, which serves the same key bytes
        // as the host.
        assertTrue(m3u8.contains("URI=\"http://localhost:" + port + "/file.key\""));
        assertArrayEquals(get("http://video.example/video/1001/1/low/index.key"), get("http://localhost:" + port + "/file.key"));
        assertArrayEquals(Files.readAllBytes(new File(dir, "1.ts").toPath()), get("http://localhost:" + port + "/1.ts"));

        DownloadManager.delete("1001", 1, 10);
        await(() -> !dir.exists());
        MediaServer.prepareLocalFileAsync("1001", 1, 10, prepared);
        // Once the folder is deleted, preparing the same video reports "error".
        assertEquals("error", result.get());
    }

    @Test
    public void networkStreamIsFoundByIndexAndPlaysThroughTheProxy() throws Exception {
        MediaServer.prepareNetworkStreamAsync("1001", false, prepared);
        await(() -> result.get() instanceof JSONObject);
        // With false, the stream config has a 96ke_high_12x_url entry. preparePlay turns that
        // remote index URL into a local proxy URL.
        String remote = ((JSONObject) result.get()).getString("96ke_high_12x_url");
        String url = MediaServer.preparePlay(remote);
        String port = url.split("[:/]")[4];
        String m3u8 = new String(get(url));
        assertTrue(m3u8.contains("URI=\"http://localhost:" + port + "/file.key\"") && m3u8.contains("\n0.ts\n"));
        // The key's remote address comes from the index URL by swapping .96ke for .key, and a
        // segment's by swapping index.96ke for its name.
        assertArrayEquals(get(remote.replace(".96ke", ".key")), get("http://localhost:" + port + "/file.key"));
        assertArrayEquals(get(remote.replace("index.96ke", "2.ts")), get("http://localhost:" + port + "/2.ts"));

        result.set(null);
        MediaServer.prepareNetworkStreamAsync("1001", true, prepared);
        await(() -> result.get() instanceof JSONObject);
        // With true, the first call picks a URL under /1001/2/, and the next call with the same
        // arguments reports an error.
        assertTrue(((JSONObject) result.get()).getString("96ke_low_url").contains("/1001/2/"));
        MediaServer.prepareNetworkStreamAsync("1001", true, prepared);
        await(() -> "error".equals(result.get()));
    }

    @Test
    public void fileDeleterRemovesADirectoryTree() throws Exception {
        // Builds a/b with one file c, deletes from a, and waits until the whole tree is gone.
        File dir = tmp.newFolder("a", "b");
        Files.write(new File(dir, "c").toPath(), new byte[]{1});
        FileDeleter.delete(new File(tmp.getRoot(), "a").getPath());
        await(() -> !new File(tmp.getRoot(), "a").exists());
    }
}
