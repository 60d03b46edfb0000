/*
 * Binds ExamSettingActivity's back arrow as both a field and a click source for
 * onViewClicked(View), and binds its answer-box CheckBox as a field. unbind undoes both and throws
 * if the bindings were already cleared.
 */
package com.talrivel.xuedu.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class ExamSettingActivity_ViewBinding<T extends ExamSettingActivity> implements Unbinder {
    protected T target;

    /**
     * Back arrow kept so unbind can remove the click listener attached to it.
     */
    private View view2131297131;

    @UiThread
    public ExamSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The cast below fails unless this id names an ImageView; the stored reference stays
        // uncast.
        view = Utils.findRequiredView(source, R.id.exam_setting_back, "field 'examSettingBack' and method 'onViewClicked'");
        target.examSettingBack = Utils.castView(view, R.id.exam_setting_back, "field 'examSettingBack'", ImageView.class);
        view2131297131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a field only; no click or check listener is attached to the CheckBox here.
        target.examSetAnswerbox = Utils.findRequiredViewAsType(source, R.id.exam_set_answerbox, "field 'examSetAnswerbox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.examSettingBack = null;
        target.examSetAnswerbox = null;

        view2131297131.setOnClickListener(null);
        view2131297131 = null;

        this.target = null;
    }
}
