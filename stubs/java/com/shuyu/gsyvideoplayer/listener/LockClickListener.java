/*
 * Stand-in for GSYVideoPlayer's LockClickListener (com.shuyu.gsyvideoplayer, not served): told when the
 * full-screen lock button is pressed and whether the screen is now locked.
 */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
