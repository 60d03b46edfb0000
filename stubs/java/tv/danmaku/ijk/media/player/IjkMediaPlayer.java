/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk, not served): plays through android.media.MediaPlayer
 * and measures the playback statistics ijkplayer reports (decoder, frame rates, buffered time and bytes,
 * download speed, bit rate, seek load time). MediaPlayer keeps audio and video in one buffer, so both
 * cached figures are that buffer's.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PersistableBundle;
import android.os.SystemClock;

import java.io.IOException;

public class IjkMediaPlayer extends MediaPlayer {

    private static final int FFP_PROPV_DECODER_UNKNOWN = 0;
    private static final int FFP_PROPV_DECODER_MEDIACODEC = 2;

    private String dataSource;
    private boolean prepared;
    private int bufferPercent;
    private volatile long bitRate;
    private long loadedBytes;
    private long loadedAt;
    private long tcpSpeed;
    private long seekStartedAt;
    private long seekLoadDuration;
    private OnPreparedListener onPrepared;
    private OnBufferingUpdateListener onBuffering;
    private OnSeekCompleteListener onSeekComplete;

    public IjkMediaPlayer() {
        super.setOnPreparedListener(mp -> {
            prepared = true;
            new Thread(this::readBitRate).start();
            if (onPrepared != null) onPrepared.onPrepared(mp);
        });
        super.setOnBufferingUpdateListener((mp, percent) -> {
            bufferPercent = percent;
            long bytes = getBufferedDuration() * bitRate / 8000;
            long now = SystemClock.elapsedRealtime();
            if (now > loadedAt && bytes >= loadedBytes) {
                // Download speed is estimated from the growth in buffered bytes between buffering
                // updates (200000 more bytes after 500 ms gives 400000 bytes per second), while
                // ijkplayer measures the bytes it reads.
                tcpSpeed = (bytes - loadedBytes) * 1000 / (now - loadedAt);
            }
            loadedBytes = bytes;
            loadedAt = now;
            if (onBuffering != null) onBuffering.onBufferingUpdate(mp, percent);
        });
        super.setOnSeekCompleteListener(mp -> {
            seekLoadDuration = SystemClock.elapsedRealtime() - seekStartedAt;
            if (onSeekComplete != null) onSeekComplete.onSeekComplete(mp);
        });
    }

    @Override
    public void setDataSource(String path) throws IOException {
        super.setDataSource(path);
        dataSource = path;
        loadedAt = SystemClock.elapsedRealtime();
    }

    private void readBitRate() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(dataSource);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            // The bit rate stays 0 until this background read ends, and it also stays 0 when the
            // retriever fails.
            if (value != null) bitRate = Long.parseLong(value);
        } catch (RuntimeException e) {
            bitRate = 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    @Override
    public void reset() {
        prepared = false;
        bufferPercent = 0;
        super.reset();
    }

    @Override
    public void seekTo(int msec) {
        seekStartedAt = SystemClock.elapsedRealtime();
        super.seekTo(msec);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBuffering = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    private long getBufferedDuration() {
        return prepared ? Math.max(0, (long) bufferPercent * getDuration() / 100 - getCurrentPosition()) : 0;
    }

    public int getVideoDecoder() {
        // Any prepared stream with a video width reports MediaCodec, while ijkplayer reports the
        // decoder it actually chose.
        return prepared && getVideoWidth() > 0 ? FFP_PROPV_DECODER_MEDIACODEC : FFP_PROPV_DECODER_UNKNOWN;
    }

    private float framesPerSecond(boolean output) {
        PersistableBundle metrics = Build.VERSION.SDK_INT >= 26 && prepared ? getMetrics() : null;
        long playingMs = metrics == null ? 0 : metrics.getLong(MetricsConstants.PLAYING);
        if (playingMs <= 0) return 0;
        int frames = metrics.getInt(MetricsConstants.FRAMES);
        if (output) frames -= metrics.getInt(MetricsConstants.FRAMES_DROPPED);
        return frames * 1000f / playingMs;
    }

    public float getVideoOutputFramesPerSecond() {
        return framesPerSecond(true);
    }

    public float getVideoDecodeFramesPerSecond() {
        return framesPerSecond(false);
    }

    public long getVideoCachedDuration() {
        return getBufferedDuration();
    }

    public long getAudioCachedDuration() {
        return getBufferedDuration();
    }

    public long getVideoCachedBytes() {
        return getBufferedDuration() * bitRate / 8000;
    }

    public long getAudioCachedBytes() {
        return getVideoCachedBytes();
    }

    public long getTcpSpeed() {
        return tcpSpeed;
    }

    public long getBitRate() {
        return bitRate;
    }

    public long getSeekLoadDuration() {
        return seekLoadDuration;
    }
}
