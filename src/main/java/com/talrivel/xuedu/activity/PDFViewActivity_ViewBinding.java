/*
 * Looks up the PDF screen's back arrow, title text and PDFView in the given view tree and stores
 * them in the activity's fields. It throws with the field name if an id is missing or the view has
 * the wrong type. unbind nulls those fields and its own target, and a second call throws
 * IllegalStateException.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.talrivel.xuedu.R;

public class PDFViewActivity_ViewBinding<T extends PDFViewActivity> implements Unbinder {
	protected T target;

	@UiThread
	public PDFViewActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.changeUserTitleBack = Utils.findRequiredViewAsType(source, R.id.change_user_title_back, "field 'changeUserTitleBack'", ImageView.class);
		target.changeUserTitleTv = Utils.findRequiredViewAsType(source, R.id.change_user_title_tv, "field 'changeUserTitleTv'", TextView.class);
		target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.changeUserTitleBack = null;
		target.changeUserTitleTv = null;
		target.pdfView = null;

		this.target = null;
	}
}
