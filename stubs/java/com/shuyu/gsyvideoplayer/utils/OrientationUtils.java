/*
 * Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu.gsyvideoplayer, not served): turns the activity
 * between portrait and landscape by the button or, while enabled, by the device's orientation sensor; a
 * player locked to landscape in full screen stays there. After a button turn the sensor waits until the
 * device is held the same way.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private final GSYBaseVideoPlayer player;
    private final OrientationEventListener listener;
    private int screenType;
    private boolean enable = true;
    private boolean clicked;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
        this.player = player;
        screenType = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (!enable || rotation == ORIENTATION_UNKNOWN) return;
                int wanted;
                if (rotation <= 30 || rotation >= 330) wanted = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                else if (rotation >= 230 && rotation <= 310) wanted = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                else if (rotation >= 30 && rotation <= 95) wanted = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                else return;
                if (clicked) {
                    clicked = (wanted == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) != (screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return;
                }
                if (wanted == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && player.isIfCurrentIsFullscreen() && player.isLockLand()) return;
                turn(wanted);
            }
        };
        listener.enable();
    }

    private void turn(int orientation) {
        if (screenType != orientation) {
            screenType = orientation;
            activity.setRequestedOrientation(orientation);
        }
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void resolveByClick() {
        clicked = true;
        turn(screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void backToProtVideo() {
        turn(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void releaseListener() {
        listener.disable();
    }
}
