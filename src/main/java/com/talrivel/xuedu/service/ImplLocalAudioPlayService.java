/*
 * Binder handed out by LocalAudioPlayService.onBind. Each method forwards one playback command to
 * the service's package-private methods, so bound pages control playback only through this class.
 */
package com.talrivel.xuedu.service;

import android.os.Binder;

/**
 * 本地音频播放服务的 Binder：页面通过它控制播放
 */
public class ImplLocalAudioPlayService extends Binder {

    private final LocalAudioPlayService service;

    /**
     * Package-private, so only code in this package, such as onBind, can create it around the live
     * service.
     */
    ImplLocalAudioPlayService(LocalAudioPlayService service) {
        this.service = service;
    }

    public void callPlayCourse(String url) {
        service.play(url);
    }

    public void callrePlayCourse() {
        service.resume();
    }

    public void callPauseCourse() {
        service.pause();
    }

    /**
     * List loop turns single loop off, so onCompletion reports the end of a track instead of
     * replaying it.
     */
    public void callListLoopCourse() {
        service.setSingleLoop(false);
    }

    public void callSingleLoopCourse() {
        service.setSingleLoop(true);
    }

    public void callSeekToPosition(int position) {
        service.seekTo(position);
    }
}
