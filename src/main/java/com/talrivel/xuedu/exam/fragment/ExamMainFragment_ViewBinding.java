/*
 * Binds the fragment's views and click handler to the inflated layout. The constructor looks up
 * eight views by id and writes them into the fragment's fields. It also gives six views a
 * DebouncingOnClickListener that forwards to onViewClicked; exam_dir and exam_time are both fields
 * and click targets. The clickable views are kept in fields so unbind can detach their listeners.
 * unbind then nulls every bound field and its own target, so a second unbind throws.
 */
package com.talrivel.xuedu.exam.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gelitenight.waveview.library.WaveView;
import com.talrivel.xuedu.R;

public class ExamMainFragment_ViewBinding<T extends ExamMainFragment> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * This field and the five below each hold one of the six clickable views, so unbind can remove
   * their listeners.
   */
  private View view2131297057;

  private View view2131297140;

  private View view2131298587;

  private View view2131298855;

  private View view2131297274;

  private View view2131298269;

  @UiThread
  public ExamMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is absent from source or the view has the wrong type,
    // so a layout that drops one of these ids fails here at bind time.
    target.circleWaveview = Utils.findRequiredViewAsType(source, R.id.circle_waveview, "field 'circleWaveview'", WaveView.class);
    // Looked up once, then both cast into the field and given a listener.
    view = Utils.findRequiredView(source, R.id.exam_dir, "field 'examDir' and method 'onViewClicked'");
    target.examDir = Utils.castView(view, R.id.exam_dir, "field 'examDir'", ImageView.class);
    view2131297057 = view;
    // Butter Knife's debouncing listener ignores clicks that arrive while an earlier one is still
    // being dispatched, then passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_time, "field 'examTime' and method 'onViewClicked'");
    target.examTime = Utils.castView(view, R.id.exam_time, "field 'examTime'", ImageView.class);
    view2131297140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.examTotalNum = Utils.findRequiredViewAsType(source, R.id.exam_totalNum, "field 'examTotalNum'", TextView.class);
    target.examPaperNum = Utils.findRequiredViewAsType(source, R.id.exam_paperNum, "field 'examPaperNum'", TextView.class);
    target.examRank = Utils.findRequiredViewAsType(source, R.id.exam_rank, "field 'examRank'", TextView.class);
    target.examRightPercent = Utils.findRequiredViewAsType(source, R.id.exam_right_percent, "field 'examRightPercent'", TextView.class);
    target.examScore = Utils.findRequiredViewAsType(source, R.id.exam_score, "field 'examScore'", TextView.class);
    // The four buttons from here on get a listener but no field.
    view = Utils.findRequiredView(source, R.id.test_sites, "method 'onViewClicked'");
    view2131298587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wrong_test, "method 'onViewClicked'");
    view2131298855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_group, "method 'onViewClicked'");
    view2131297274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_test, "method 'onViewClicked'");
    view2131298269 = view;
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
    // Stops the bindings from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from keeping views of a layout that is gone.
    target.circleWaveview = null;
    target.examDir = null;
    target.examTime = null;
    target.examTotalNum = null;
    target.examPaperNum = null;
    target.examRank = null;
    target.examRightPercent = null;
    target.examScore = null;

    // Removing each listener drops the anonymous listener's reference back to the fragment.
    view2131297057.setOnClickListener(null);
    view2131297057 = null;
    view2131297140.setOnClickListener(null);
    view2131297140 = null;
    view2131298587.setOnClickListener(null);
    view2131298587 = null;
    view2131298855.setOnClickListener(null);
    view2131298855 = null;
    view2131297274.setOnClickListener(null);
    view2131297274 = null;
    view2131298269.setOnClickListener(null);
    view2131298269 = null;

    this.target = null;
  }
}
