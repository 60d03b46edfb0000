/*
 * Butter Knife binding for the local video activity: the constructor finds the player view in the
 * source hierarchy and assigns it to the target's field, and unbind clears that field and then the
 * target reference.
 */
package com.talrivel.xuedu.course96k;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.widget.SampleControlVideo;

public class LocalVideoPlayActivity_ViewBinding<T extends LocalVideoPlayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LocalVideoPlayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.local_video_player, "field 'videoView'", SampleControlVideo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoView = null;

    this.target = null;
  }
}
