/*
 * Runs the download service against a local video host, with the download SDK initialised in a
 * per-test temporary folder. setUp starts the host, waits for the asynchronous SDK init, and only
 * then takes the service from the binder. The tests add sections with callAddDownload and check
 * the results through DownloadModel, the greenDAO store, EventBus and files in the folder. They
 * also check playback: NSKUtils hands back a local or online URL, and get reads the playlist from
 * it.
 */
package com.talrivel.xuedu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvelia.sdk.DownloadManager;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.xuedu.app.DemoApplication;
import com.talrivel.xuedu.binder.DownloadBinder;
import com.talrivel.xuedu.course96k.Message.Cons;
import com.talrivel.xuedu.course96k.Message.DownloadMessage;
import com.talrivel.xuedu.course96k.download.greendao.GreenDaoManager;
import com.talrivel.xuedu.entity.DownloadedParentEntity;
import com.talrivel.xuedu.entity.DownloadingSection;
import com.talrivel.xuedu.model.DownloadModel;
import com.talrivel.xuedu.util.NSKUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.VideoHost;

@RunWith(RobolectricTestRunner.class)
public class ImplDownloadServiceTest {

    /**
     * Used both as the header of the downloading list and as the key that getDownloadList looks
     * up.
     */
    private static final String COURSE = "初级会计实务精讲";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private VideoHost host;
    private ImplDownloadService service;
    private final AtomicReference<Object> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        host = VideoHost.start(80);
        // The listener stores either the marker "ready" or the exception in result. An init error
        // therefore leaves the exception there, await times out and its assertion fails.
        DownloadManager.init(tmp.getRoot().getPath(), new DownloadManager.OnDownloaderInitCompleteListener() {
            public void onComplete() { result.set("ready"); }
            public void onError(Exception exception) { result.set(exception); }
        });
        await(() -> "ready".equals(result.get()));
        service = DownloadBinder.getInstance(DemoApplication.getAppContext()).getDownloadService();
    }

    @After
    public void tearDown() {
        DownloadBinder.getInstance(DemoApplication.getAppContext()).stopService();
        host.stop();
    }

    /**
     * Polls up to 1000 times at 10 ms, idling the main looper each round so main-thread posts run.
     * The last call to done decides the assertion, so a condition that turns true at the final
     * check still passes.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * Every download shares course id "1", the course name, the chapter and the true flag. Only
     * the catalog id, section name, index and video code vary.
     */
    private void add(String catalogId, String name, int index, String code) {
        service.callAddDownload("1", COURSE, "第一章 总论", catalogId, name, index, code, true);
    }

    @Test
    public void aChapterDownloadsIntoTheStoreAndPlaysOffline() throws Exception {
        add("102", "1.1 会计概念", 0, "v-102");
        // The list is grouped: entry 0 is a header holding the course name, and each section
        // follows with its download info in t. So one added section gives a size of 2.
        List<DownloadingSection> sections = DownloadModel.getDownloadingSectionList(false);
        assertEquals(2, sections.size());
        assertEquals(COURSE, sections.get(0).header);
        assertEquals("v-102", sections.get(1).t.getUrl());

        await(() -> DownloadModel.getDownloadingNum() == 0);
        // Both lists must be empty, including the one captured before the download finished. The
        // model therefore has to empty that same list object, not just return a new empty one.
        assertTrue(DownloadModel.getDownloadingSectionList(false).isEmpty() && sections.isEmpty());
        assertEquals(Cons.DOWNLOAD_FINISH, EventBus.getDefault().getStickyEvent(DownloadMessage.class).type);
        ArrayList<MultiItemEntity> list = DownloadModel.getDownloadList(COURSE);
        DownloadedParentEntity chapter = (DownloadedParentEntity) list.get(0);
        assertEquals("第一章 总论", chapter.getCatalogName());
        assertEquals("v-102", chapter.getSubItems().get(0).getUrl());
        // A click flag set on a returned sub-item must still be set on the list that a fresh
        // getDownloadList call returns.
        chapter.getSubItems().get(0).setClick(true);
        assertTrue(((DownloadedParentEntity) DownloadModel.getDownloadList(COURSE).get(0)).getSubItems().get(0).isClick());

        // result is read straight after the call, so the local listener has to answer
        // synchronously. The URL it gives must serve a playlist that contains #EXTINF.
        NSKUtils.getInstance().setNskLocalVideoResultUrlListener(result::set, "v-102");
        assertTrue(get((String) result.get()).contains("#EXTINF"));
        // result still holds the v-102 URL at this point. The assertion passes only if the
        // listener is called at once with null for a code that was never downloaded.
        NSKUtils.getInstance().setNskLocalAudioResultUrlListener(result::set, "v-103");
        assertNull(result.get());
    }

    @Test
    public void pausedDownloadsAreCheckedSavedForTheNextStartAndDeleted() throws Exception {
        add("102", "1.1 会计概念", 0, "v-102");
        // The first argument is also the name of the file in the temporary folder, which the last
        // step of this test checks.
        service.callPauseDownload("v-102.1.10", "v-102", true);
        add("103", "1.2 会计要素", 1, "v-103");
        service.callSaveDownload();
        // With the header at index 0, indices 1 and 2 of the in-memory list are v-102 and v-103.
        // The stored row for v-103 and its list entry both keep status 8, while v-102 moves to 2.
        assertEquals(8, GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().loadAll().get(1).getStatus());
        await(() -> DownloadModel.getDownloadingSectionList(false).get(1).t.getStatus() == 2);
        assertEquals(8, DownloadModel.getDownloadingSectionList(false).get(2).t.getStatus());

        // Checking v-103 alone must make the checked list exactly that code. Checking everything
        // afterwards yields both codes.
        service.callUpdateLocalDb(true, "v-103");
        assertEquals(Collections.singletonList("v-103"), DownloadModel.getDownloadingCheckDatas());
        DownloadModel.setDownloadingListAllChecked(true);
        ArrayList<String> checked = DownloadModel.getDownloadingCheckDatas();
        assertEquals(2, checked.size());
        // The downloading count must drop at once, but the files are only awaited, so their
        // removal may finish later.
        service.calldeleteDownloadInfo(checked);
        assertEquals(0, DownloadModel.getDownloadingNum());
        await(() -> !new java.io.File(tmp.getRoot(), "v-102.1.10").exists() && !new java.io.File(tmp.getRoot(), "v-103.1.10").exists());
    }

    @Test
    public void aReplayCodePlaysOnlineThroughTheProxyAndAnUnknownOneFails() throws Exception {
        NSKUtils.NskStandardResultUrlListener listener = new NSKUtils.NskStandardResultUrlListener() {
            public void nskStandardResultUrl(String url) { result.set(url); }
            public void nskStandardError(String error) { result.set(new Exception(error)); }
        };
        // a new app process starts on the video host's first line (other tests may have switched the SDK's line)
        java.lang.reflect.Field line = com.calvelia.sdk.MediaServer.class.getDeclaredField("index");
        line.setAccessible(true);
        line.setInt(null, 1);
        // Cleared so that await sees only the answer to this request and not a value left from
        // earlier.
        result.set(null);
        NSKUtils.getInstance().setNskStandardResultUrlListener(listener, "back-602");
        await(() -> result.get() != null);
        assertTrue(get((String) result.get()).contains("#EXTINF"));
        result.set(null);
        // An unknown code must reach nskStandardError. Its text is wrapped in an Exception so it
        // can be told apart from a URL answer.
        NSKUtils.getInstance().setNskStandardResultUrlListener(listener, "nope");
        await(() -> result.get() != null);
        assertEquals("获取视频信息失败", ((Exception) result.get()).getMessage());
    }

    /**
     * Reads the whole response and decodes it with the platform charset, which is enough for the
     * contains check.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes());
        }
    }
}
