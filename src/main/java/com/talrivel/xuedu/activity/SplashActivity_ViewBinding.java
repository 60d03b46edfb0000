/*
 * Connects a SplashActivity's two view fields to views found under a source view, then releases
 * them; construct once on the UI thread, and call unbind at most once.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view has another type; the string names the
    // field in that error.
    target.splashViewPager = Utils.findRequiredViewAsType(source, R.id.splash_viewPager, "field 'splashViewPager'", RecyclerView.class);
    target.splashWelcomeSimg = Utils.findRequiredViewAsType(source, R.id.splash_welcome_simg, "field 'splashWelcomeSimg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.splashViewPager = null;
    target.splashWelcomeSimg = null;

    // Clearing this is what lets the check above catch a second unbind.
    this.target = null;
  }
}
