/*
 * ButterKnife binding for PutQuestionActivity. The constructor binds the content field and sends
 * clicks on both the back and submit views to the same onViewClicked, which tells them apart by
 * view id. unbind clears the field and both listeners, then drops the target.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class PutQuestionActivity_ViewBinding<T extends PutQuestionActivity> implements Unbinder {
  protected T target;

  /**
   * Each view is kept in a field only so unbind can remove its listener.
   */
  private View putQuestionBackView;

  private View putQuestionSubmitView;

  @UiThread
  public PutQuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no put_question_content view or it is not an EditText, naming the
    // field in the message.
    target.putQuestionContent = Utils.findRequiredViewAsType(source, R.id.put_question_content, "field 'putQuestionContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.put_question_back, "method 'onViewClicked'");
    putQuestionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submit goes to the same method as back; the switch on getId in the activity decides what
    // happens.
    view = Utils.findRequiredView(source, R.id.put_question_submit, "method 'onViewClicked'");
    putQuestionSubmitView = view;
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
    // unbind works only once. target is cleared at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the field so the activity no longer refers to the view after unbinding.
    target.putQuestionContent = null;

    putQuestionBackView.setOnClickListener(null);
    putQuestionBackView = null;
    putQuestionSubmitView.setOnClickListener(null);
    putQuestionSubmitView = null;

    this.target = null;
  }
}
