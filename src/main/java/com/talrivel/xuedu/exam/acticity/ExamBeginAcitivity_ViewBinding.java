/*
 * Connects the views of ExamBeginAcitivity's layout to its fields and sends clicks on seven of
 * them to target.onViewClicked. The constructor looks up each view in source and stores the ones
 * the activity keeps as fields. It also remembers every clickable view in a field of its own, so
 * that unbind can remove the listeners later. unbind clears the target's fields and its own
 * references, and it may run only once.
 */
package com.talrivel.xuedu.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

/**
 * The activity being bound; it becomes null after unbind, which is how a second unbind is
 * detected.
 */
public class ExamBeginAcitivity_ViewBinding<T extends ExamBeginAcitivity> implements Unbinder {
  protected T target;

  /**
   * Each of these seven fields holds one clickable view only so that unbind can detach its
   * listener; all are set in the constructor.
   */
  private View view2131297130;

  private View view2131297049;

  private View view2131297146;

  private View view2131297055;

  private View view2131297050;

  private View view2131297103;

  private View view2131297102;

  /**
   * Must run on the UI thread. findRequiredView and findRequiredViewAsType fail with the quoted
   * description when the id is missing, and castView fails when the view has another type, so a
   * layout mismatch shows up here.
   */
  @UiThread
  public ExamBeginAcitivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.examTitleName = Utils.findRequiredViewAsType(source, R.id.exam_titleName, "field 'examTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exam_setting, "field 'examSetting' and method 'onViewClicked'");
    target.examSetting = Utils.castView(view, R.id.exam_setting, "field 'examSetting'", ImageView.class);
    view2131297130 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding the view to
    // onViewClicked, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.examViewpager = Utils.findRequiredViewAsType(source, R.id.exam_viewpager, "field 'examViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.exam_answer_time, "field 'examAnswerTime' and method 'onViewClicked'");
    target.examAnswerTime = Utils.castView(view, R.id.exam_answer_time, "field 'examAnswerTime'", TextView.class);
    view2131297049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_true_answer_time, "field 'examTrueAnswerTime' and method 'onViewClicked'");
    target.examTrueAnswerTime = Utils.castView(view, R.id.exam_true_answer_time, "field 'examTrueAnswerTime'", TextView.class);
    view2131297146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomBtn = Utils.findRequiredViewAsType(source, R.id.exam_bottom_btn, "field 'bottomBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.exam_change_answer, "field 'examChangeAnswer' and method 'onViewClicked'");
    target.examChangeAnswer = Utils.castView(view, R.id.exam_change_answer, "field 'examChangeAnswer'", LinearLayout.class);
    view2131297055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back, question card and put question only get listeners; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.exam_back, "method 'onViewClicked'");
    view2131297050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_question_card, "method 'onViewClicked'");
    view2131297103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_put_question, "method 'onViewClicked'");
    view2131297102 = view;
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
    // A second call finds target null and throws, since the listeners were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.examTitleName = null;
    target.examSetting = null;
    target.examViewpager = null;
    target.examAnswerTime = null;
    target.examTrueAnswerTime = null;
    target.bottomBtn = null;
    target.examChangeAnswer = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through the anonymous listeners that capture target.
    view2131297130.setOnClickListener(null);
    view2131297130 = null;
    view2131297049.setOnClickListener(null);
    view2131297049 = null;
    view2131297146.setOnClickListener(null);
    view2131297146 = null;
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
    view2131297050.setOnClickListener(null);
    view2131297050 = null;
    view2131297103.setOnClickListener(null);
    view2131297103 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;

    this.target = null;
  }
}
