/*
 * Binds views from a source view hierarchy into the fields of a LearningActivity and sends clicks
 * on four of them to the activity's onViewClicked(View). The constructor looks up each view by
 * resource id and keeps the four clickable views in private fields. unbind later uses those fields
 * to remove the listeners, and it clears every activity field it set. Once target is null the
 * binding is spent, and a further unbind call throws.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class LearningActivity_ViewBinding<T extends LearningActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener from the add_subject view.
   */
  private View view2131296399;

  private View view2131296394;

  private View view2131297629;

  private View view2131298637;

  @UiThread
  public LearningActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view is not a RelativeLayout; the quoted text
    // names the field in that error.
    target.titleMsgLayout = Utils.findRequiredViewAsType(source, R.id.title_msg_layout, "field 'titleMsgLayout'", RelativeLayout.class);
    target.subjectMsg = Utils.findRequiredViewAsType(source, R.id.subject_msg, "field 'subjectMsg'", TextView.class);
    // Looked up and cast in two steps because the same view is both stored in addSubject and given
    // a click listener.
    view = Utils.findRequiredView(source, R.id.add_subject, "field 'addSubject' and method 'onViewClicked'");
    target.addSubject = Utils.castView(view, R.id.add_subject, "field 'addSubject'", LinearLayout.class);
    view2131296399 = view;
    // The debouncing listener drops clicks that follow a prior click too closely, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners share one handler and pass the clicked view, so the activity has to
        // tell them apart, for example by id.
        target.onViewClicked(p0);
      }
    });
    target.learningRecyclerView = Utils.findRequiredViewAsType(source, R.id.learning_recyclerView, "field 'learningRecyclerView'", RecyclerView.class);
    target.subjectChildMsg = Utils.findRequiredViewAsType(source, R.id.subject_child_msg, "field 'subjectChildMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_childsubject, "field 'addChildsubject' and method 'onViewClicked'");
    target.addChildsubject = Utils.castView(view, R.id.add_childsubject, "field 'addChildsubject'", TextView.class);
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.learningChildRecyclerView = Utils.findRequiredViewAsType(source, R.id.learning_child_recyclerView, "field 'learningChildRecyclerView'", RecyclerView.class);
    target.nodata_lin = Utils.findRequiredViewAsType(source, R.id.nodata_lin, "field 'nodata_lin'", LinearLayout.class);
    target.empty_message = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'empty_message'", TextView.class);
    // The back view is not stored in the activity; only this binding keeps it, for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.learning_title_back, "method 'onViewClicked'");
    view2131297629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_close, "method 'onViewClicked'");
    view2131298637 = view;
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
    // Makes unbind single-use: a second call finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleMsgLayout = null;
    target.subjectMsg = null;
    target.addSubject = null;
    target.learningRecyclerView = null;
    target.subjectChildMsg = null;
    target.addChildsubject = null;
    target.learningChildRecyclerView = null;
    target.nodata_lin = null;
    target.empty_message = null;

    // Removing each listener stops the views from holding the listener, which in turn holds the
    // activity.
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131297629.setOnClickListener(null);
    view2131297629 = null;
    view2131298637.setOnClickListener(null);
    view2131298637 = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
