/*
 * Binds the forget-password screen's back image and fragment container into the activity, sending
 * taps on the image to onViewClicked through a debouncing listener. The clickable view is also
 * kept in view2131297233, so unbind can remove its listener before it clears the activity's
 * fields. A second unbind throws because target has been nulled.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  private View view2131297233;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.forget_pwd_title_back, "field 'forgetPwdTitleBack' and method 'onViewClicked'");
    target.forgetPwdTitleBack = Utils.castView(view, R.id.forget_pwd_title_back, "field 'forgetPwdTitleBack'", ImageView.class);
    view2131297233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument here, because this screen has only one clickable view.
        target.onViewClicked();
      }
    });
    target.forgetPwdFragment = Utils.findRequiredViewAsType(source, R.id.forget_pwd_fragment, "field 'forgetPwdFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since the first one nulls this.target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.forgetPwdTitleBack = null;
    target.forgetPwdFragment = null;

    view2131297233.setOnClickListener(null);
    view2131297233 = null;

    this.target = null;
  }
}
