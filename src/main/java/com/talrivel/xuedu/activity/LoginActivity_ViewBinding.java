/*
 * Connects LoginActivity's annotated fields and click handler to views found in source. The
 * constructor looks up each required view, fills the activity's fields, and gives six views a
 * debounced click listener that calls onViewClicked(View) with the clicked view. Those six views
 * are also kept in this object, so unbind can later remove the listeners. unbind clears the
 * activity's fields, detaches and drops the listeners, then clears target, so calling it twice
 * throws. The "or" text and the margin view are bound as fields only and get no listener.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to refuse a second call.
   */
  protected T target;

  /**
   * Each clickable view is held here only so unbind can remove its listener; the field names are
   * used as they stand.
   */
  private View view2131297741;

  private View view2131297742;

  private View view2131297738;

  private View view2131297746;

  private View view2131297743;

  private View view2131297747;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception thrown when a required view is missing
    // or of the wrong type.
    target.loginAccountEdt = Utils.findRequiredViewAsType(source, R.id.login_account_edt, "field 'loginAccountEdt'", EditText.class);
    target.loginPwdEdt = Utils.findRequiredViewAsType(source, R.id.login_pwd_edt, "field 'loginPwdEdt'", EditText.class);
    // QQ and WeChat icons are both fields and click targets, so each is looked up once, cast for
    // the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.login_qq_tv, "field 'mLoginQQTv' and method 'onViewClicked'");
    target.mLoginQQTv = Utils.castView(view, R.id.login_qq_tv, "field 'mLoginQQTv'", ImageView.class);
    view2131297741 = view;
    // The debouncing listener drops further clicks that arrive before the first one has been
    // handled, so rapid taps do not start several logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wechat_tv, "field 'mLoginWechatTv' and method 'onViewClicked'");
    target.mLoginWechatTv = Utils.castView(view, R.id.login_wechat_tv, "field 'mLoginWechatTv'", ImageView.class);
    view2131297747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views only fill fields; thridPartySign toggles their visibility.
    target.mLoginOrTv = Utils.findRequiredViewAsType(source, R.id.login_or_tv, "field 'mLoginOrTv'", TextView.class);
    target.marginView = Utils.findRequiredView(source, R.id.margin_view, "field 'marginView'");
    // Method-only bindings are not stored in the activity, only here, because unbind still needs
    // them.
    view = Utils.findRequiredView(source, R.id.login_forget_pwd_tv, "method 'onViewClicked'");
    view2131297738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register_tv, "method 'onViewClicked'");
    view2131297742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "method 'onViewClicked'");
    view2131297746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_title_back, "method 'onViewClicked'");
    view2131297743 = view;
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
    // A second unbind fails here instead of calling methods on views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.loginAccountEdt = null;
    target.loginPwdEdt = null;
    target.mLoginQQTv = null;
    target.mLoginWechatTv = null;
    target.mLoginOrTv = null;
    target.marginView = null;

    // Removing each listener drops the reference from the view back to the activity through the
    // anonymous listener.
    view2131297741.setOnClickListener(null);
    view2131297741 = null;
    view2131297747.setOnClickListener(null);
    view2131297747 = null;
    view2131297738.setOnClickListener(null);
    view2131297738 = null;
    view2131297742.setOnClickListener(null);
    view2131297742 = null;
    view2131297746.setOnClickListener(null);
    view2131297746 = null;
    view2131297743.setOnClickListener(null);
    view2131297743 = null;

    // Cleared last so any later unbind call hits the guard above.
    this.target = null;
  }
}
