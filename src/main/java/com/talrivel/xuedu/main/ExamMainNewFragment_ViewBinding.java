/*
 * Wires the views of ExamMainNewFragment from an inflated layout. Each field is looked up by id
 * and cast to its type. The six clickable views get a DebouncingOnClickListener that forwards to
 * onViewClicked, and they are also kept in private fields so unbind can detach their listeners.
 * unbind nulls every bound field on the target, clears those listeners and drops the target, so a
 * second call throws.
 */
package com.talrivel.xuedu.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gelitenight.waveview.library.WaveView;
import com.talrivel.xuedu.R;

public class ExamMainNewFragment_ViewBinding<T extends ExamMainNewFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * Each of these six fields holds one clickable view, so unbind can remove its listener later.
   */
  private View view2131298653;

  private View view2131297140;

  private View view2131298587;

  private View view2131298855;

  private View view2131297274;

  private View view2131298269;

  /**
   * These lookups are required: an id missing from the layout, or a view of the wrong type, fails
   * here with a message naming the field.
   */
  @UiThread
  public ExamMainNewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarPublicBack = Utils.findRequiredViewAsType(source, R.id.toolbar_public_back, "field 'toolbarPublicBack'", ImageView.class);
    target.toolbarPublicTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_public_title, "field 'toolbarPublicTitle'", TextView.class);
    // findRequiredView followed by castView keeps the plain View, so it can be stored both on the
    // target and here for unbinding; the description names both the field and the handler for
    // error messages.
    view = Utils.findRequiredView(source, R.id.to_subject_major, "field 'toSubjectMajor' and method 'onViewClicked'");
    target.toSubjectMajor = Utils.castView(view, R.id.to_subject_major, "field 'toSubjectMajor'", TextView.class);
    view2131298653 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked, so one
    // tap does not start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleWaveview = Utils.findRequiredViewAsType(source, R.id.circle_waveview, "field 'circleWaveview'", WaveView.class);
    target.examRightPercent = Utils.findRequiredViewAsType(source, R.id.exam_right_percent, "field 'examRightPercent'", TextView.class);
    target.examTotalNum = Utils.findRequiredViewAsType(source, R.id.exam_totalNum, "field 'examTotalNum'", TextView.class);
    target.examScore = Utils.findRequiredViewAsType(source, R.id.exam_score, "field 'examScore'", TextView.class);
    target.examPaperNum = Utils.findRequiredViewAsType(source, R.id.exam_paperNum, "field 'examPaperNum'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exam_time, "field 'exam_time' and method 'onViewClicked'");
    target.exam_time = Utils.castView(view, R.id.exam_time, "field 'exam_time'", LinearLayout.class);
    view2131297140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_sites, "field 'test_sites' and method 'onViewClicked'");
    target.test_sites = Utils.castView(view, R.id.test_sites, "field 'test_sites'", LinearLayout.class);
    view2131298587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wrong_test, "field 'wrong_test' and method 'onViewClicked'");
    target.wrong_test = Utils.castView(view, R.id.wrong_test, "field 'wrong_test'", LinearLayout.class);
    view2131298855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_group, "field 'free_group' and method 'onViewClicked'");
    target.free_group = Utils.castView(view, R.id.free_group, "field 'free_group'", LinearLayout.class);
    view2131297274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_test, "field 'real_test' and method 'onViewClicked'");
    target.real_test = Utils.castView(view, R.id.real_test, "field 'real_test'", LinearLayout.class);
    view2131298269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for the fragment's use only; no click handler is attached.
    target.title_lin = Utils.findRequiredViewAsType(source, R.id.title_lin, "field 'title_lin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields releases the views, so the fragment keeps no references to the
    // old view tree.
    target.toolbarPublicBack = null;
    target.toolbarPublicTitle = null;
    target.toSubjectMajor = null;
    target.circleWaveview = null;
    target.examRightPercent = null;
    target.examTotalNum = null;
    target.examScore = null;
    target.examPaperNum = null;
    target.num = null;
    target.exam_time = null;
    target.test_sites = null;
    target.wrong_test = null;
    target.free_group = null;
    target.real_test = null;
    target.title_lin = null;

    // Each listener refers to the target, so it is removed before the view reference is dropped.
    view2131298653.setOnClickListener(null);
    view2131298653 = null;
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

    // Marks these bindings as released for the check at the top of this method.
    this.target = null;
  }
}
