/*
 * Binds five views from a source view onto the target's fields and sends clicks on the back and
 * right title icons to target.onViewClicked. The constructor does all the lookups and keeps the
 * two clickable views in fields so that unbind can later detach their listeners. unbind clears the
 * target's fields, the listeners and the target itself, so it can run only once.
 */
package com.talrivel.xuedu.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.talrivel.xuedu.R;

public class ExamErrorCorrectionActoivity_ViewBinding<T extends ExamErrorCorrectionActoivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back-icon view so unbind can remove its click listener after the target's field is
   * cleared.
   */
  private View view2131298133;

  private View view2131298136;

  @UiThread
  public ExamErrorCorrectionActoivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, and the message names the
    // field and method.
    view = Utils.findRequiredView(source, R.id.public_title_back, "field 'publicTitleBack' and method 'onViewClicked'");
    target.publicTitleBack = Utils.castView(view, R.id.public_title_back, "field 'publicTitleBack'", ImageView.class);
    view2131298133 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publicTitle = Utils.findRequiredViewAsType(source, R.id.public_title, "field 'publicTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.public_title_right, "field 'publicTitleRight' and method 'onViewClicked'");
    target.publicTitleRight = Utils.castView(view, R.id.public_title_right, "field 'publicTitleRight'", ImageView.class);
    view2131298136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publicTitleRel = Utils.findRequiredViewAsType(source, R.id.public_title_rel, "field 'publicTitleRel'", RelativeLayout.class);
    target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.snpl_moment_add_photos, "field 'mPhotosSnpl'", BGASortableNinePhotoLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.publicTitleBack = null;
    target.publicTitle = null;
    target.publicTitleRight = null;
    target.publicTitleRel = null;
    target.mPhotosSnpl = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that capture the target.
    view2131298133.setOnClickListener(null);
    view2131298133 = null;
    view2131298136.setOnClickListener(null);
    view2131298136 = null;

    this.target = null;
  }
}
