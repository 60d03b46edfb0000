/*
 * Tests AudioPlayActivity against a stub API server and a video host on port 80. The real
 * LocalAudioPlayService is registered with the shadow application, so the activity's bindService
 * connects to that instance. setUp resets static state that earlier tests may have changed: the
 * stored user id, MediaServer's static index field, the media info every player reports, and
 * Fresco's controller builder. await polls a condition up to 1000 times, 10 ms apart, idling the
 * main looper between polls. tearDown stops both servers.
 */
package com.talrivel.xuedu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.app.DemoApplication;
import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.entity.CourseDetailEntity;
import com.talrivel.xuedu.service.LocalAudioPlayService;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.URI;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import stubserver.VideoHost;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayActivityTest {

    private StubServer server;
    private VideoHost host;

    @Before
    public void setUp() throws Exception {
        // The stub listens on the port of the app's configured host, so the app's API calls land
        // on it.
        server = StubServer.start(URI.create(Address.HOST).getPort());
        host = VideoHost.start(80);
        // User id 1 is stored before any screen is built, because the screens read it from
        // preferences.
        PreferencesUtils.putInt(DemoApplication.getAppContext(), Constant.USERIDKEY, 1);
        // a new app process starts on the video host's first line (other tests may have switched the SDK's line)
        java.lang.reflect.Field line = com.calvelia.sdk.MediaServer.class.getDeclaredField("index");
        line.setAccessible(true);
        // The field is static, so it is set on a null instance.
        line.setInt(null, 1);
        // Every data source reports a 60000 ms track with no preparation delay, so prepare
        // completes as soon as the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Fresco 1.5's image pipeline can't load under Robolectric: the drawee views get a builder that sets no image
        SimpleDraweeView.initialize(() -> new SimpleDraweeControllerBuilder() {
            public SimpleDraweeControllerBuilder setCallerContext(Object callerContext) { return this; }
            public SimpleDraweeControllerBuilder setUri(Uri uri) { return this; }
            public SimpleDraweeControllerBuilder setUri(String uri) { return this; }
            public SimpleDraweeControllerBuilder setOldController(DraweeController oldController) { return this; }
            // Returning null leaves every drawee view without a controller, so no image request is
            // ever started.
            public DraweeController build() { return null; }
        });
    }

    @After
    public void tearDown() {
        host.stop();
        server.stop();
    }

    /**
     * The condition is checked on the test thread; 1000 polls of 10 ms give about 10 s of real
     * time, and the final assertTrue turns a timeout into a failure.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void aChaptersAudioPlaysOnlineAndTheBarOpensTheDownloads() throws Exception {
        Application app = (Application) DemoApplication.getAppContext();
        LocalAudioPlayService audio = Robolectric.setupService(LocalAudioPlayService.class);
        // Binding the component name to this service's binder is what lets the activity's
        // connection reach the service created just above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocalAudioPlayService.class), audio.onBind(new Intent()));
        // One chapter, 101, with two playable children, 102 and 103; only 102 carries isQa and
        // teacherId.
        CourseDetailEntity.DirectoryEntity directory = new Gson().fromJson("{\"courseCatalogList\":[{\"id\":101,\"catalogName\":\"第一章 总论\","
                + "\"childCourseCatalogList\":[{\"id\":102,\"catalogName\":\"1.1 会计概念\",\"isQa\":1,\"teacherId\":1},{\"id\":103,\"catalogName\":\"1.2 会计要素\"}]}]}",
                CourseDetailEntity.DirectoryEntity.class);
        // COURSE_DIR_INDEX 0 selects the first child, which the next assertion confirms as 102,
        // "1.1 会计概念".
        Intent intent = new Intent(app, AudioPlayActivity.class).putExtra(Constant.COURSEID, 1)
                .putExtra(Constant.COURSE_DIR_DATA, directory).putExtra(Constant.COURSE_DIR_INDEX, 0);
        AudioPlayActivity activity = Robolectric.buildActivity(AudioPlayActivity.class, intent).setup().get();
        assertEquals("1.1 会计概念", ((TextView) activity.findViewById(R.id.audioplay_courseName)).getText().toString());
        // the play code v-102 resolves through the video host into the SDK's local proxy, which the service plays
        await(() -> activity.findViewById(R.id.audio_pause).isShown());

        // At index 0 there is no previous entry, so the screen shows the "no course to play" toast
        // instead of moving.
        activity.findViewById(R.id.audio_play_last).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有可以播放的课程", ShadowToast.getTextOfLatestToast());
        // Next moves from 102 to 103 without the online load being awaited again.
        activity.findViewById(R.id.audio_play_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.2 会计要素", ((TextView) activity.findViewById(R.id.audioplay_courseName)).getText().toString());

        activity.findViewById(R.id.course_detail_directory_download_rbt).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadSelectActivity.class.getName(), started.getComponent().getClassName());
        // The download screen receives the current index, now 1 after the next click, not the
        // index the screen was opened with.
        assertEquals(1, started.getIntExtra(Constant.COURSE_DIR_INDEX, -1));
    }

    @Test
    public void theLoopButtonsWaitForThePlayServiceToConnect() throws Exception {
        Application app = (Application) DemoApplication.getAppContext();
        LocalAudioPlayService audio = Robolectric.setupService(LocalAudioPlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocalAudioPlayService.class), audio.onBind(new Intent()));
        Intent intent = new Intent(app, AudioPlayActivity.class).putExtra(Constant.COURSEID, 1);
        // Only create runs, so the screen exists before the service's connection has been
        // delivered.
        ActivityController<AudioPlayActivity> controller = Robolectric.buildActivity(AudioPlayActivity.class, intent).create();
        // the service's connection is delivered by the main looper, after the screen is created
        controller.get().findViewById(R.id.audioplay_list_loop).performClick();
        // visible attaches the window so the buttons' visibility can change and be read.
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.audioplay_list_loop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.audioplay_single_loop).getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.audioplay_list_loop).getVisibility());
    }
}
