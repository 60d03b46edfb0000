/*
 * Butter Knife binding for ExpertDetailActivity. The constructor finds the four display views and
 * the question view in the source view, stores them in the activity's fields, and routes clicks on
 * the question and back views to onViewClicked. unbind reverses all of this and may run only once,
 * because it clears the target it checks.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class ExpertDetailActivity_ViewBinding<T extends ExpertDetailActivity> implements Unbinder {
  protected T target;

  private View expertDetailBackView;

  private View expertDetailQuestionView;

  @UiThread
  public ExpertDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.expertDetailImg = Utils.findRequiredViewAsType(source, R.id.expert_detail_img, "field 'expertDetailImg'", ImageView.class);
    target.expertDetailName = Utils.findRequiredViewAsType(source, R.id.expert_detail_name, "field 'expertDetailName'", TextView.class);
    target.expertDetailEducation = Utils.findRequiredViewAsType(source, R.id.expert_detail_education, "field 'expertDetailEducation'", TextView.class);
    target.expertDetailCareer = Utils.findRequiredViewAsType(source, R.id.expert_detail_career, "field 'expertDetailCareer'", TextView.class);
    // The question view is both a field and a click target, so it is found once as a plain View,
    // then cast for the field. It is also kept in expertDetailQuestionView so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.expert_detail_question, "field 'expertDetailQuestion' and method 'onViewClicked'");
    target.expertDetailQuestion = Utils.castView(view, R.id.expert_detail_question, "field 'expertDetailQuestion'", TextView.class);
    expertDetailQuestionView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, so a double tap does not open the question screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no field; only its listener is bound, and the view is kept solely so
    // unbind can clear it.
    view = Utils.findRequiredView(source, R.id.expert_detail_back, "method 'onViewClicked'");
    expertDetailBackView = view;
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
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expertDetailImg = null;
    target.expertDetailName = null;
    target.expertDetailEducation = null;
    target.expertDetailCareer = null;
    target.expertDetailQuestion = null;

    expertDetailBackView.setOnClickListener(null);
    expertDetailBackView = null;
    expertDetailQuestionView.setOnClickListener(null);
    expertDetailQuestionView = null;

    this.target = null;
  }
}
