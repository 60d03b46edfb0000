/*
 * Butter Knife binding for SysSettingActivity. The constructor finds each view in source, assigns
 * the six annotated fields on the target, and gives six clickable views a debouncing listener that
 * forwards to onViewClicked. Those clickable views are also kept in private fields so unbind can
 * remove their listeners. unbind clears everything it set and can run only once, because a second
 * call throws.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

/**
 * T is the activity or a subclass of it, and the target is held until unbind.
 */
public class SysSettingActivity_ViewBinding<T extends SysSettingActivity> implements Unbinder {
  protected T target;

  /**
   * These six fields hold the views that got click listeners and exist only so unbind can remove
   * them.
   */
  private View sysOnlyWifiSwitchView;

  private View outLoginView;

  private View sysSettingBackView;

  private View sysClearCacheView;

  private View sysAboutView;

  private View sysApkUpdateView;

  @UiThread
  public SysSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout; castView
    // then checks that the view is a CheckBox before the field is set.
    view = Utils.findRequiredView(source, R.id.sys_only_wifi_switch, "field 'sysOnlyWifiSwitch' and method 'onViewClicked'");
    target.sysOnlyWifiSwitch = Utils.castView(view, R.id.sys_only_wifi_switch, "field 'sysOnlyWifiSwitch'", CheckBox.class);
    sysOnlyWifiSwitchView = view;
    // Each listener passes the clicked view on, so onViewClicked can switch on its id. The
    // debouncing base drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view with no click handler is found and cast in one call and is not kept here, since
    // unbind only has to null the target field.
    target.sysSdcardSpace = Utils.findRequiredViewAsType(source, R.id.sys_sdcard_space, "field 'sysSdcardSpace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sys_out_login_btn, "field 'outLogin' and method 'onViewClicked'");
    target.outLogin = Utils.castView(view, R.id.sys_out_login_btn, "field 'outLogin'", TextView.class);
    outLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.versionDis = Utils.findRequiredViewAsType(source, R.id.version_dis, "field 'versionDis'", TextView.class);
    target.localVersionNum = Utils.findRequiredViewAsType(source, R.id.local_versionNum, "field 'localVersionNum'", TextView.class);
    target.hasNewApk = Utils.findRequiredViewAsType(source, R.id.has_new_apk, "field 'hasNewApk'", ImageView.class);
    // The back, clear-cache, about and update rows only take clicks, so no target field is set for
    // them.
    view = Utils.findRequiredView(source, R.id.sys_setting_back, "method 'onViewClicked'");
    sysSettingBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_clear_cache_btn, "method 'onViewClicked'");
    sysClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_about_btn, "method 'onViewClicked'");
    sysAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_apk_update, "method 'onViewClicked'");
    sysApkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls target at its end, so this check makes a second unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sysOnlyWifiSwitch = null;
    target.sysSdcardSpace = null;
    target.outLogin = null;
    target.versionDis = null;
    target.localVersionNum = null;
    target.hasNewApk = null;

    // Removing each listener drops the anonymous listener's hold on the target before the view
    // reference is cleared.
    sysOnlyWifiSwitchView.setOnClickListener(null);
    sysOnlyWifiSwitchView = null;
    outLoginView.setOnClickListener(null);
    outLoginView = null;
    sysSettingBackView.setOnClickListener(null);
    sysSettingBackView = null;
    sysClearCacheView.setOnClickListener(null);
    sysClearCacheView = null;
    sysAboutView.setOnClickListener(null);
    sysAboutView = null;
    sysApkUpdateView.setOnClickListener(null);
    sysApkUpdateView = null;

    this.target = null;
  }
}
