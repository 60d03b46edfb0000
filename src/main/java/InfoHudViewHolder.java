/*
 * Copies a snapshot of playback statistics from an IjkMediaPlayer into a plain VideoInfo value
 * object. getIjkVideoInfo reads each statistic from the player once and stores it in a new
 * VideoInfo that keeps no reference to the player, so its getters never refresh and callers must
 * call getIjkVideoInfo again for newer numbers.
 */
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class InfoHudViewHolder {

    /**
     * Mutable holder whose fields start at zero, so an instance built with new instead of through
     * getIjkVideoInfo reports zero for every statistic until its setters are called.
     */
    public static class VideoInfo {
        /**
         * Keeps the int from getVideoDecoder exactly as the player returned it, with no mapping to
         * a name.
         */
        private int vdec;
        private float fpsOutput;
        private float fpsDecode;
        /**
         * Video and audio buffers are tracked separately, each as a cached duration and a cached
         * byte count.
         */
        private long videoCachedDuration;
        private long audioCachedDuration;
        private long videoCachedBytes;
        private long audioCachedBytes;

        /**
         * These three longs are copied unchanged, in whatever units the player reports.
         */
        private long tcpSpeed;
        private long bitRate;
        private long seekLoadDuration;

        public int getVdec() {
            return vdec;
        }

        public void setVdec(int vdec) {
            this.vdec = vdec;
        }

        public float getFpsOutput() {
            return fpsOutput;
        }

        public void setFpsOutput(float fpsOutput) {
            this.fpsOutput = fpsOutput;
        }

        public float getFpsDecode() {
            return fpsDecode;
        }

        public void setFpsDecode(float fpsDecode) {
            this.fpsDecode = fpsDecode;
        }

        public long getVideoCachedDuration() {
            return videoCachedDuration;
        }

        public void setVideoCachedDuration(long videoCachedDuration) {
            this.videoCachedDuration = videoCachedDuration;
        }

        public long getAudioCachedDuration() {
            return audioCachedDuration;
        }

        public void setAudioCachedDuration(long audioCachedDuration) {
            this.audioCachedDuration = audioCachedDuration;
        }

        public long getVideoCachedBytes() {
            return videoCachedBytes;
        }

        public void setVideoCachedBytes(long videoCachedBytes) {
            this.videoCachedBytes = videoCachedBytes;
        }

        public long getAudioCachedBytes() {
            return audioCachedBytes;
        }

        public void setAudioCachedBytes(long audioCachedBytes) {
            this.audioCachedBytes = audioCachedBytes;
        }

        public long getTcpSpeed() {
            return tcpSpeed;
        }

        public void setTcpSpeed(long tcpSpeed) {
            this.tcpSpeed = tcpSpeed;
        }

        public long getBitRate() {
            return bitRate;
        }

        public void setBitRate(long bitRate) {
            this.bitRate = bitRate;
        }

        public long getSeekLoadDuration() {
            return seekLoadDuration;
        }

        public void setSeekLoadDuration(long seekLoadDuration) {
            this.seekLoadDuration = seekLoadDuration;
        }
    }

    /**
     * A null player throws NullPointerException on the first read, before any VideoInfo is
     * returned. The ten values come from separate calls made one after another, so they can
     * reflect slightly different moments of playback.
     */
    public static VideoInfo getIjkVideoInfo(IjkMediaPlayer ijkplayer) {
        VideoInfo vi = new VideoInfo();

        vi.setVdec(ijkplayer.getVideoDecoder());
        vi.setFpsOutput(ijkplayer.getVideoOutputFramesPerSecond());
        vi.setFpsDecode(ijkplayer.getVideoDecodeFramesPerSecond());
        vi.setVideoCachedDuration(ijkplayer.getVideoCachedDuration());
        vi.setAudioCachedDuration(ijkplayer.getAudioCachedDuration());
        vi.setVideoCachedBytes(ijkplayer.getVideoCachedBytes());
        vi.setAudioCachedBytes(ijkplayer.getAudioCachedBytes());
        vi.setTcpSpeed(ijkplayer.getTcpSpeed());
        vi.setBitRate(ijkplayer.getBitRate());
        vi.setSeekLoadDuration(ijkplayer.getSeekLoadDuration());

        return vi;
    }
}
