/*
 * Wires HistoryLiveActivity's three bound view fields from the source view and routes back-button
 * taps to onViewClicked; unbind undoes both.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.talrivel.xuedu.R;

public class HistoryLiveActivity_ViewBinding<T extends HistoryLiveActivity> implements Unbinder {
  protected T target;

  private View view2131296510;

  /**
   * Each lookup requires the view to exist with the expected type, or it throws with the field
   * name in the message.
   */
  @UiThread
  public HistoryLiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.historyRecyclerview = Utils.findRequiredViewAsType(source, R.id.history_recyclerview, "field 'historyRecyclerview'", RecyclerView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    // The back view is kept so unbind can remove its listener.
    view2131296510 = view;
    // The debouncing listener collapses a rapid double tap into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.historyRecyclerview = null;
    target.calendarView = null;
    target.calendarLayout = null;

    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    this.target = null;
  }
}
