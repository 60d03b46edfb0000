/*
 * Plays downloaded chapters through the local audio players under Robolectric. Each test starts a
 * VideoHost on port 80 and roots DownloadManager in a fresh temporary folder. The helper then
 * queues two chapters of course 1 on the download service, waits until nothing is downloading, and
 * registers a LocalAudioPlayService binder so the activities' bindService connects to it. Tests
 * drive LocalAudioPlayActivity or AudioLocalPlayActivity with clicks, idling the main looper after
 * each step so posted work runs. They check the title, toasts, view visibility and the play time
 * recorded on a StubServer. tearDown stops the download service before stopping the host.
 */
package com.talrivel.xuedu.course96k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.calvelia.sdk.DownloadManager;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.AudioLocalPlayActivity;
import com.talrivel.xuedu.app.DemoApplication;
import com.talrivel.xuedu.binder.DownloadBinder;
import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.model.DownloadModel;
import com.talrivel.xuedu.service.ImplDownloadService;
import com.talrivel.xuedu.service.LocalAudioPlayService;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import stubserver.VideoHost;

@RunWith(RobolectricTestRunner.class)
public class LocalAudioPlayActivityTest {

    /**
     * Each test gets its own empty download root, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private VideoHost host;

    @Before
    public void setUp() throws Exception {
        // The host keeps port 80 for the whole test and is released in tearDown.
        host = VideoHost.start(80);
        // DownloadManager must be initialised before the helper queues any download.
        DownloadManager.init(tmp.getRoot().getPath(), null);
        // Fresco 1.5's image pipeline can't load under Robolectric: the drawee views get a builder that sets no image
        SimpleDraweeView.initialize(() -> new SimpleDraweeControllerBuilder() {
            public SimpleDraweeControllerBuilder setCallerContext(Object callerContext) { return this; }
            public SimpleDraweeControllerBuilder setUri(Uri uri) { return this; }
            public SimpleDraweeControllerBuilder setUri(String uri) { return this; }
            public SimpleDraweeControllerBuilder setOldController(DraweeController oldController) { return this; }
            public DraweeController build() { return null; }
        });
    }

    @After
    public void tearDown() {
        // The download binder is a shared instance, so its service is stopped here to keep it from
        // carrying into the next test.
        DownloadBinder.getInstance(DemoApplication.getAppContext()).stopService();
        host.stop();
    }

    /**
     * Polls up to 1000 times, 10 ms apart, so about 10 seconds in all. Each pass idles the main
     * looper so callbacks posted from background work can run. The final assertTrue turns a
     * timeout into a test failure; a condition already true skips the loop.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** Downloads chapters 1.1 and 1.2 of course 1 and binds the local audio service. */
    private static void downloadTwoChaptersAndBindThePlayService() throws Exception {
        // The two calls differ only in catalog id, chapter name, index and video key. The test
        // expects chapter 1.1 first and 1.2 second.
        ImplDownloadService service = DownloadBinder.getInstance(DemoApplication.getAppContext()).getDownloadService();
        service.callAddDownload("1", "初级会计实务精讲", "第一章 总论", "102", "1.1 会计概念", 0, "v-102", false);
        service.callAddDownload("1", "初级会计实务精讲", "第一章 总论", "103", "1.2 会计要素", 1, "v-103", false);
        // A downloading count of zero means both queued tasks have finished before playback is
        // tried.
        await(() -> DownloadModel.getDownloadingNum() == 0);
        // setupService creates the service. Registering its onBind binder with the shadow
        // application makes any bindService for this component connect to this instance.
        LocalAudioPlayService audio = Robolectric.setupService(LocalAudioPlayService.class);
        shadowOf((android.app.Application) DemoApplication.getAppContext())
                .setComponentNameAndServiceForBindService(new ComponentName(DemoApplication.getAppContext(), LocalAudioPlayService.class), audio.onBind(new Intent()));
    }

    @Test
    public void theDownloadedChaptersPlayInTurnFromThePlaylist() throws Exception {
        downloadTwoChaptersAndBindThePlayService();

        Intent intent = new Intent(DemoApplication.getAppContext(), LocalAudioPlayActivity.class).putExtra(Constant.COURSE_NAME, "初级会计实务精讲");
        LocalAudioPlayActivity activity = Robolectric.buildActivity(LocalAudioPlayActivity.class, intent).setup().get();
        // Idling runs the service connection and the first chapter load that set the title.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = (TextView) activity.findViewById(R.id.audioplay_courseName);
        assertEquals("1.1 会计概念", title.getText().toString());

        activity.findViewById(R.id.audio_play_next).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.2 会计要素", title.getText().toString());
        // From the last chapter, "next" does not wrap around; the activity shows the no-course
        // toast instead.
        activity.findViewById(R.id.audio_play_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有可以播放的课程", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.audio_play_directory).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_list_dialog).getVisibility());
        // The playlist must be measured and laid out before it has children, otherwise
        // getChildAt(0) would return null.
        activity.playerList.measure(0, 0);
        activity.playerList.layout(0, 0, 1000, 1000);
        activity.playerList.getChildAt(0).performClick();
        assertEquals("1.1 会计概念", title.getText().toString());

        activity.findViewById(R.id.audioplay_loop).performClick();

        // With loop selected, posting a Message whose what is 11 on the default EventBus must move
        // the title from 1.1 to 1.2.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.audioplayLoop.isSelected());
        Message completed = Message.obtain();
        completed.what = 11;
        EventBus.getDefault().post(completed);
        assertEquals("1.2 会计要素", title.getText().toString());
    }

    @Test
    public void lastAndNextOfTheAudioPlayerMoveBetweenTheDownloadedChaptersAndTheFirstChaptersTimeIsRecorded() throws Exception {
        downloadTwoChaptersAndBindThePlayService();
        // The stub takes the port of Address.HOST so the app's requests reach it. A stored user id
        // of 1 lets the play time be attributed to a user.
        StubServer server = StubServer.start(URI.create(Address.HOST).getPort());
        PreferencesUtils.putInt(DemoApplication.getAppContext(), Constant.USERIDKEY, 1);
        // Every data source reports a 60000 ms duration, so the shadow MediaPlayer can prepare and
        // play.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));

        Intent intent = new Intent(DemoApplication.getAppContext(), AudioLocalPlayActivity.class).putExtra(Constant.COURSEID, "1")
                .putExtra(Constant.COURSE_NAME, "初级会计实务精讲").putExtra(Constant.CATALOG_NAME, "1.1 会计概念")
                .putExtra(Constant.COURSE_URL_KEY, "v-102").putExtra(Constant.PARENT_INDEX, 0);
        AudioLocalPlayActivity activity = Robolectric.buildActivity(AudioLocalPlayActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.audioplay_courseName);
        // Advancing the clock 12 seconds is what later shows up as "duration":12 for catalog 102
        // once the player moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));

        activity.findViewById(R.id.audio_play_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.2 会计要素", title.getText().toString());
        // The play record is sent asynchronously, so the test polls the stub's stored playRecords
        // rather than checking once.
        await(() -> server.data.getAsJsonArray("playRecords").toString().contains("\"catalogId\":102,\"duration\":12"));
        // The stub is stopped before stepping back, so "last" has to work with the server gone.
        server.stop();
        activity.findViewById(R.id.audio_play_last).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.1 会计概念", title.getText().toString());
    }

    @Test
    public void theLocalAudioPlayerBindsThePlayServiceThatRunsFromAnEarlierVisit() throws Exception {
        downloadTwoChaptersAndBindThePlayService();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The shadow ActivityManager reports LocalAudioPlayService as already running, the case of
        // a service left from an earlier visit.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(DemoApplication.getAppContext(), LocalAudioPlayService.class);
        shadowOf((ActivityManager) DemoApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        Intent intent = new Intent(DemoApplication.getAppContext(), AudioLocalPlayActivity.class).putExtra(Constant.COURSEID, "1")
                .putExtra(Constant.COURSE_NAME, "初级会计实务精讲").putExtra(Constant.CATALOG_NAME, "1.1 会计概念")
                .putExtra(Constant.COURSE_URL_KEY, "v-102").putExtra(Constant.PARENT_INDEX, 0);
        ActivityController<AudioLocalPlayActivity> controller = Robolectric.buildActivity(AudioLocalPlayActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds in, the play button is hidden because audio is playing. Pausing shows it
        // again.
        assertEquals(View.GONE, controller.get().findViewById(R.id.audio_play).getVisibility());
        controller.get().findViewById(R.id.audio_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.audio_play).getVisibility());
        // Running the activity through pause, stop and destroy exercises teardown while it is
        // bound to the running service.
        controller.pause().stop().destroy();
    }
}
