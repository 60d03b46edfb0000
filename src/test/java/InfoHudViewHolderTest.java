/*
 * Checks that the video info read from an IjkMediaPlayer reports how long its last seek took to
 * load, by driving the player through Robolectric's media player shadow with a fixed 250 ms seek
 * delay.
 */
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class InfoHudViewHolderTest {

    @Test
    public void videoInfoReportsHowLongTheLastSeekTookToLoad() throws Exception {
        String url = "http://localhost/course.mp4";
        // Registers a clip for the URL with a 60000 ms duration and a 0 ms preparation delay, so
        // the shadow can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        IjkMediaPlayer player = new IjkMediaPlayer();
        shadowOf(player).setSeekDelay(250);
        player.setDataSource(url);
        player.prepareAsync();
        // Running the main looper delivers the prepare completion before the seek starts.
        shadowOf(Looper.getMainLooper()).idle();

        player.seekTo(10000);
        // Advancing 300 ms passes the 250 ms seek delay, so the seek completes and its load time
        // should be exactly that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(250, InfoHudViewHolder.getIjkVideoInfo(player).getSeekLoadDuration());
    }
}
