/*
 * Connects a MeFragment to the views of its layout using ButterKnife. The constructor looks up
 * each view by id, stores most of them into the fragment's fields, and attaches a debouncing click
 * listener that forwards every tap to the fragment's single onViewClicked method. The clickable
 * views are also kept in this class's own fields, because the fragment's fields are cleared first
 * and three clickable views have no fragment field at all. unbind undoes all of this and may be
 * called only once per binding.
 */
package com.talrivel.xuedu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;

/**
 * The type bound lets one binding serve MeFragment or any subclass of it, since only the fields
 * and the onViewClicked method it inherits are touched.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. A null value here is the only record that
   * the bindings were already cleared.
   */
  protected T target;

  /**
   * Each of these View fields keeps a clicked view only so that unbind can detach its listener
   * later.
   */
  private View avatorSimgView;

  private View courseView;

  private View examView;

  private View orderView;

  private View ticketView;

  private View accountView;

  private View playHistoryView;

  private View popularizeView;

  private View msgView;

  private View feedbackView;

  /**
   * source is the root view whose subtree holds all the ids. The annotation marks the constructor
   * for the main thread, where views may be touched.
   */
  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception instead of returning null when the id is absent.
    // The description string names the field and method in that error message, so a layout missing
    // this id stops binding right here.
    view = Utils.findRequiredView(source, R.id.me_avator_simg, "field 'meAvatorSimg' and method 'onViewClicked'");
    // castView checks the found view against SimpleDraweeView and fails with the field description
    // if the layout uses another type.
    target.meAvatorSimg = Utils.castView(view, R.id.me_avator_simg, "field 'meAvatorSimg'", SimpleDraweeView.class);
    avatorSimgView = view;
    // The anonymous listener captures the final target parameter, so the view references the
    // fragment for as long as this listener stays attached. The debouncing base class drops a
    // repeat tap that arrives before clicking is re-enabled, so a quick double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view sends itself as the argument, so onViewClicked must tell the taps
        // apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // The same find, cast, keep and listen steps repeat for each row, each with its own id and its
    // own kept-view field.
    view = Utils.findRequiredView(source, R.id.me_my_course, "field 'meMyCourse' and method 'onViewClicked'");
    target.meMyCourse = Utils.castView(view, R.id.me_my_course, "field 'meMyCourse'", RelativeLayout.class);
    courseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_exam, "field 'meMyExam' and method 'onViewClicked'");
    target.meMyExam = Utils.castView(view, R.id.me_my_exam, "field 'meMyExam'", RelativeLayout.class);
    examView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_order, "field 'meMyOrder' and method 'onViewClicked'");
    target.meMyOrder = Utils.castView(view, R.id.me_my_order, "field 'meMyOrder'", RelativeLayout.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_ticket, "field 'meMyTicket' and method 'onViewClicked'");
    target.meMyTicket = Utils.castView(view, R.id.me_my_ticket, "field 'meMyTicket'", RelativeLayout.class);
    ticketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_account, "field 'meMyAccount' and method 'onViewClicked'");
    target.meMyAccount = Utils.castView(view, R.id.me_my_account, "field 'meMyAccount'", RelativeLayout.class);
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_playHistory, "field 'me_my_playHistory' and method 'onViewClicked'");
    target.me_my_playHistory = Utils.castView(view, R.id.me_my_playHistory, "field 'me_my_playHistory'", RelativeLayout.class);
    playHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_popularize, "field 'meMyPopularize' and method 'onViewClicked'");
    target.meMyPopularize = Utils.castView(view, R.id.me_my_popularize, "field 'meMyPopularize'", RelativeLayout.class);
    popularizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_msg, "field 'meMyMsg' and method 'onViewClicked'");
    target.meMyMsg = Utils.castView(view, R.id.me_my_msg, "field 'meMyMsg'", RelativeLayout.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_feedback, "field 'meMyFeedback' and method 'onViewClicked'");
    target.meMyFeedback = Utils.castView(view, R.id.me_my_feedback, "field 'meMyFeedback'", RelativeLayout.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_setting, "field 'meMySetting' and method 'onViewClicked'");
    target.meMySetting = Utils.castView(view, R.id.me_my_setting, "field 'meMySetting'", RelativeLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_member, "field 'meMyMember' and method 'onViewClicked'");
    target.meMyMember = Utils.castView(view, R.id.me_my_member, "field 'meMyMember'", RelativeLayout.class);
    memberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are only displayed, not clicked, so a combined find and cast is enough and
    // no reference is kept for unbind.
    target.meNickName = Utils.findRequiredViewAsType(source, R.id.me_nickName, "field 'meNickName'", TextView.class);
    target.meSignText = Utils.findRequiredViewAsType(source, R.id.me_sign_text, "field 'meSignText'", TextView.class);
    target.applyPromotion = Utils.findRequiredViewAsType(source, R.id.is_apply_promotion, "field 'applyPromotion'", ImageView.class);
    target.meIsVip = Utils.findRequiredViewAsType(source, R.id.me_is_vip, "field 'meIsVip'", ImageView.class);
    // The description mentions only the method because this view has no fragment field, and
    // personalCenterView is the only place it is held.
    view = Utils.findRequiredView(source, R.id.me_personal_center, "method 'onViewClicked'");
    personalCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_question, "method 'onViewClicked'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_topic, "method 'onViewClicked'");
    topicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Instance fields are set up before any constructor body runs, wherever they are declared, so
   * placing these after the constructor does not undo its assignments.
   */
  private View memberView;

  private View personalCenterView;

  private View topicView;

  private View questionView;

  private View settingView;

  /**
   * Subclasses that override this must call it, as the annotation requires. It resets the fragment
   * fields, detaches the listeners and clears target, in that order.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call on a binding that was already cleared, throws instead of failing
    // later on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These are the same sixteen fields the constructor filled, so the fragment keeps no view
    // references after unbinding.
    target.meAvatorSimg = null;
    target.meMyCourse = null;
    target.meMyExam = null;
    target.meMyOrder = null;
    target.meMyTicket = null;
    target.meMyAccount = null;
    target.me_my_playHistory = null;
    target.meMyPopularize = null;
    target.meMyMsg = null;
    target.meMyFeedback = null;
    target.meMySetting = null;
    target.meMyMember = null;
    target.meNickName = null;
    target.meSignText = null;
    target.applyPromotion = null;
    target.meIsVip = null;

    // Removing each listener drops the anonymous object that captured target. Views that outlive
    // this call then no longer keep the fragment reachable through a click handler.
    avatorSimgView.setOnClickListener(null);
    avatorSimgView = null;
    courseView.setOnClickListener(null);
    courseView = null;
    examView.setOnClickListener(null);
    examView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    ticketView.setOnClickListener(null);
    ticketView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    playHistoryView.setOnClickListener(null);
    playHistoryView = null;
    popularizeView.setOnClickListener(null);
    popularizeView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    memberView.setOnClickListener(null);
    memberView = null;
    personalCenterView.setOnClickListener(null);
    personalCenterView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    topicView.setOnClickListener(null);
    topicView = null;

    // Cleared last, so the check above rejects any later call only after every field was reset.
    this.target = null;
  }
}
