/*
 * Connects AdvisoryActivity to its layout: the constructor looks up the title text view and the
 * web view by id and stores them in the activity's fields, and sends clicks on the back view to
 * the activity's onViewClicked. unbind reverses both steps. Each lookup is required, so the layout
 * must already hold these ids.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class AdvisoryActivity_ViewBinding<T extends AdvisoryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the back view.
   */
  private View advisoryBackView;

  @UiThread
  public AdvisoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.advisoryTitle = Utils.findRequiredViewAsType(source, R.id.advisory_title, "field 'advisoryTitle'", TextView.class);
    target.advisoryWebView = Utils.findRequiredViewAsType(source, R.id.advisory_webView, "field 'advisoryWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.advisory_back, "method 'onViewClicked'");
    advisoryBackView = view;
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
    // A second call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.advisoryTitle = null;
    target.advisoryWebView = null;

    advisoryBackView.setOnClickListener(null);
    advisoryBackView = null;

    this.target = null;
  }
}
