/*
 * Runs the download flow from both ends: choosing chapters in DownloadSelectActivity writes rows
 * to the greenDAO store, and adding then pausing through the download service fills a downloading
 * screen that started empty. setUp starts the API StubServer on the port of Address.HOST and a
 * VideoHost on port 80, points the download manager at a temporary folder made for each test, and
 * stores user id 1 as the current user. tearDown stops the download service before stopping the
 * two servers. Work done on other threads is waited for with await, which keeps the main looper
 * running between polls.
 */
package com.talrivel.xuedu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.calvelia.sdk.DownloadManager;
import com.google.gson.Gson;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.app.DemoApplication;
import com.talrivel.xuedu.binder.DownloadBinder;
import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.course96k.download.entity.OwnDownloadInfo;
import com.talrivel.xuedu.course96k.download.greendao.GreenDaoManager;
import com.talrivel.xuedu.entity.CourseDetailEntity;
import com.talrivel.xuedu.service.ImplDownloadService;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import stubserver.VideoHost;

@RunWith(RobolectricTestRunner.class)
public class DownloadSelectActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private VideoHost host;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(URI.create(Address.HOST).getPort());
        host = VideoHost.start(80);
        DownloadManager.init(tmp.getRoot().getPath(), null);
        PreferencesUtils.putInt(DemoApplication.getAppContext(), Constant.USERIDKEY, 1);
    }

    @After
    public void tearDown() {
        DownloadBinder.getInstance(DemoApplication.getAppContext()).stopService();
        host.stop();
        server.stop();
    }

    /**
     * Polls up to 1000 times with 10 ms sleeps, about ten seconds, idling the main looper after
     * each sleep so posted callbacks run; the final assertTrue fails the test if the condition
     * still does not hold.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void theChosenChaptersOfACourseAreDownloaded() throws Exception {
        // One chapter, id 101, with two sections, ids 102 and 103, is parsed with Gson into the
        // entity that the screen receives as an extra.
        CourseDetailEntity.DirectoryEntity directory = new Gson().fromJson("{\"courseCatalogList\":[{\"id\":101,\"catalogName\":\"第一章 总论\","
                + "\"childCourseCatalogList\":[{\"id\":102,\"catalogName\":\"1.1 会计概念\"},{\"id\":103,\"catalogName\":\"1.2 会计要素\"}]}]}",
                CourseDetailEntity.DirectoryEntity.class);
        Intent intent = new Intent(DemoApplication.getAppContext(), DownloadSelectActivity.class)
                .putExtra(Constant.COURSEID, 1).putExtra(Constant.COURSE_DIR_DATA, directory)
                .putExtra(Constant.COURSE_DIR_INDEX, 1).putExtra(Constant.ORDER_NUM_KEY, "ORD20260101001");
        DownloadSelectActivity activity = Robolectric.buildActivity(DownloadSelectActivity.class, intent).setup().get();
        CheckBox all = (CheckBox) activity.findViewById(R.id.download_select_all_ckb);
        assertTrue(!all.isChecked());
        // Select-all starts unchecked, so a single click selects both sections.
        all.performClick();
        // The download button is clicked again on every poll until two rows exist, so a click that
        // comes before the screen is ready is simply repeated; polling stops once the count
        // reaches 2.
        await(() -> { activity.findViewById(R.id.download_select_btn).performClick(); return GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().count() == 2; });

        // Waits until both rows report STATUS 4, read with a raw where clause on the DAO table.
        await(() -> GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().queryRaw("where STATUS = 4").size() == 2);
        // Ordering by PARENT_INDEX puts section 102 first and section 103 second.
        List<OwnDownloadInfo> infos = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().queryRaw("order by PARENT_INDEX");
        // Five fields are joined with slashes so that one assertion checks course, chapter,
        // section, url and parent index 0 together.
        assertEquals("初级会计实务精讲/第一章 总论/1.1 会计概念/v-102/0", infos.get(0).getCourseName() + "/" + infos.get(0).getChapterName() + "/"
                + infos.get(0).getCatalogName() + "/" + infos.get(0).getUrl() + "/" + infos.get(0).getParentIndex());
        assertEquals("v-103", infos.get(1).getUrl());
    }

    @Test
    public void aDownloadAddedWhileTheDownloadingScreenIsEmptyIsListedThere() throws Exception {
        DownloadingActivity activity = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        View list = activity.findViewById(R.id.downloading_stateView);
        RecyclerView downloads = (RecyclerView) activity.findViewById(R.id.downloading_recyclerView);
        // The state view stays GONE while the list has no downloads.
        assertEquals(View.GONE, list.getVisibility());

        ImplDownloadService service = DownloadBinder.getInstance(DemoApplication.getAppContext()).getDownloadService();
        // One add call followed by one pause call is expected to leave two items in the adapter.
        service.callAddDownload("1", "初级会计实务精讲", "第一章 总论", "102", "1.1 会计概念", 0, "v-102", true);
        service.callPauseDownload("v-102.1.10", "v-102", true);
        await(() -> downloads.getAdapter() != null && downloads.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.downloading_edit_btn).getVisibility());

        // Select-all followed by delete empties the list, which hides the state view again; an
        // idle follows each click so the posted UI updates run before the check.
        activity.findViewById(R.id.downloading_all_ckb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.downloading_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getVisibility());
    }
}
