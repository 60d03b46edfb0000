/*
 * Turns a media code into a URL the player can open and passes it to a caller's listener. For
 * online playback, MediaServer prepares a network stream. For offline playback, the code first
 * looks up download records in the local GreenDao database to get the two numbers that
 * MediaServer's local-file preparation needs. The local variants report failure as a null URL; the
 * online one reports it as an error message.
 */
package com.talrivel.xuedu.util;

import com.calvelia.sdk.MediaServer;
import com.talrivel.xuedu.course96k.download.entity.OwnDownloadInfo;
import com.talrivel.xuedu.course96k.download.greendao.GreenDaoManager;
import com.talrivel.xuedu.course96k.download.greendao.OwnDownloadInfoDao;
import com.talrivel.xuedu.service.ImplDownloadService;

import org.json.JSONObject;

/**
 * 把视频/音频播放码解析成可播放地址：在线经视频服务器与 SDK 的代理，离线经本地下载与 SDK 的本地服务
 */
public class NSKUtils {
    /**
     * Created lazily on the first getInstance; the method is synchronized so two threads cannot
     * build two instances.
     */
    private static NSKUtils instance;

    public static synchronized NSKUtils getInstance() {
        if (instance == null) {
            instance = new NSKUtils();
        }
        return instance;
    }

    /** 在线播放（如直播回放）：取视频的高清线路，经本地代理播放 */
    public void setNskStandardResultUrlListener(final NskStandardResultUrlListener listener, String code) {
        MediaServer.prepareNetworkStreamAsync(code, false, new MediaServer.OnPreparedListener() {
            @Override
            public void onPrepared(JSONObject config) {
                try {
                    // When a config object comes back, the playable URL is derived by passing its
                    // high-quality URL field through preparePlay. A missing key, or any exception
                    // from preparePlay, becomes the parse-failure message.
                    listener.nskStandardResultUrl(MediaServer.preparePlay(config.getString("96ke_high_url")));
                } catch (Exception e) {
                    listener.nskStandardError("视频地址解析失败");
                }
            }

            @Override
            public void onPrepared(String url) {
                listener.nskStandardResultUrl(url);
            }

            @Override
            public void onError() {
                listener.nskStandardError("获取视频信息失败");
            }
        });
    }

    public void setNskLocalVideoResultUrlListener(final NskLocalVideoResultUrlListener listener, String code) {
        prepareLocal(code, true, new MediaServer.OnPreparedListener() {
            @Override
            public void onPrepared(JSONObject config) {
            }

            @Override
            public void onPrepared(String url) {
                listener.nskLocalVideoResultUrl(url);
            }

            @Override
            public void onError() {
                // Failure is reported as a null URL, so the listener must treat null as "cannot
                // play".
                listener.nskLocalVideoResultUrl(null);
            }
        });
    }

    public void setNskLocalAudioResultUrlListener(final NskLocalAudioResultUrlListener listener, String code) {
        prepareLocal(code, false, new MediaServer.OnPreparedListener() {
            @Override
            public void onPrepared(JSONObject config) {
            }

            @Override
            public void onPrepared(String url) {
                listener.nskLocalAudioResultUrl(url);
            }

            @Override
            public void onError() {
                listener.nskLocalAudioResultUrl(null);
            }
        });
    }

    /** 已下载的文件按下载记录的线路与倍速找到，没有记录时按视频/音频的默认线路 */
    private void prepareLocal(String code, boolean isVideo, MediaServer.OnPreparedListener listener) {
        OwnDownloadInfo info = null;
        for (OwnDownloadInfo downloaded : GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().queryBuilder()
                .where(OwnDownloadInfoDao.Properties.Url.eq(String.valueOf(code)), OwnDownloadInfoDao.Properties.Status.eq(4)).list()) {
            // Keeps the first record, then replaces it with each later record whose isVideo
            // matches. Records audio A, video V1, video V2 give V2 for video but A for audio. A
            // lone record of the other type is still used.
            info = info == null || downloaded.getIsVideo() == isVideo ? downloaded : info;
        }
        // The last two dot-separated parts are parsed as integers, so a downloadId such as x.2.10
        // yields 2 and 10. With no record, the default channel and 10 are used. A key with fewer
        // than two parts, or with non-numeric parts, throws here.
        String[] key = (info == null ? code + "." + ImplDownloadService.channel(isVideo) + ".10" : info.getDownloadId()).split("\\.");
        MediaServer.prepareLocalFileAsync(code, Integer.parseInt(key[key.length - 2]), Integer.parseInt(key[key.length - 1]), listener);
    }

    public interface NskStandardResultUrlListener {
        void nskStandardResultUrl(String url);

        void nskStandardError(String error);
    }

    public interface NskLocalVideoResultUrlListener {
        void nskLocalVideoResultUrl(String url);
    }

    public interface NskLocalAudioResultUrlListener {
        void nskLocalAudioResultUrl(String url);
    }
}
