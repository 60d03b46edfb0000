/*
 * Connects the free-exam setup screen's views to the ExamFreeTestPaperActivity passed in. The
 * constructor finds each required view under source and stores eight inputs and three labels in
 * target's fields. It also sends clicks from ten views to target.onViewClicked. Each clickable
 * view is kept in a private field so that unbind can detach its listener. unbind may run only
 * once, after the constructor, and it clears both the target's fields and its own.
 */
package com.talrivel.xuedu.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class ExamFreeTestPaperActivity_ViewBinding<T extends ExamFreeTestPaperActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a null value marks the binding as already
     * cleared.
     */
    protected T target;

    /**
     * Each of these ten fields holds one clickable view found in the constructor, kept only so
     * unbind can remove its listener and drop the reference.
     */
    private View view2131297292;
    private View view2131297290;
    private View view2131297295;
    private View view2131297297;
    private View view2131297299;
    private View view2131298225;
    private View view2131298223;
    private View view2131298169;
    private View view2131298807;
    private View view2131298805;

    /**
     * Must run on the main thread with a source whose layout holds every listed id; a missing id
     * or a view of the wrong type makes the lookup throw IllegalStateException, naming the field
     * from the description string.
     */
    @UiThread
    public ExamFreeTestPaperActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable view: it is assigned, saved in its own field and given a
        // listener before the next lookup overwrites it.
        View view;
        target.freeExamName = Utils.findRequiredViewAsType(source, R.id.free_exam_name, "field 'freeExamName'", EditText.class);
        target.fromError = Utils.findRequiredViewAsType(source, R.id.from_error, "field 'fromError'", CheckBox.class);
        target.fromNeverDo = Utils.findRequiredViewAsType(source, R.id.from_never_do, "field 'fromNeverDo'", CheckBox.class);
        target.fromNothing = Utils.findRequiredViewAsType(source, R.id.from_nothing, "field 'fromNothing'", CheckBox.class);
        target.freeExamTime = Utils.findRequiredViewAsType(source, R.id.free_exam_time, "field 'freeExamTime'", EditText.class);
        target.questionTypeUnlimit = Utils.findRequiredViewAsType(source, R.id.question_type_unlimit, "field 'questionTypeUnlimit'", CheckBox.class);
        target.questionTypeRandom = Utils.findRequiredViewAsType(source, R.id.question_type_random, "field 'questionTypeRandom'", CheckBox.class);
        target.questionCustom = Utils.findRequiredViewAsType(source, R.id.question_custom, "field 'questionCustom'", CheckBox.class);
        // The next-step view is both a field and a click target, so it is looked up once as a
        // plain View, cast to TextView for the field and kept as a View for the listener.
        view = Utils.findRequiredView(source, R.id.freedom_next_step, "field 'freedomNextStep' and method 'onViewClicked'");
        target.freedomNextStep = Utils.castView(view, R.id.freedom_next_step, "field 'freedomNextStep'", TextView.class);
        view2131297292 = view;
        // The debouncing listener drops a second click that arrives before it re-enables itself on
        // the next main-loop pass, which keeps one quick double tap from running onViewClicked
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All ten listeners call the same method with the clicked view, so target has to
                // tell them apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        target.userSubjectName = Utils.findRequiredViewAsType(source, R.id.user_subject_name, "field 'userSubjectName'", TextView.class);
        target.userProgramName = Utils.findRequiredViewAsType(source, R.id.user_program_name, "field 'userProgramName'", TextView.class);
        // From here each lookup only registers a click: the back view and the row containers
        // around the checkboxes and labels are never stored on target.
        view = Utils.findRequiredView(source, R.id.freedom_back, "method 'onViewClicked'");
        view2131297290 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.from_error_ll, "method 'onViewClicked'");
        view2131297295 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.from_never_do_ll, "method 'onViewClicked'");
        view2131297297 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.from_nothing_ll, "method 'onViewClicked'");
        view2131297299 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_type_unlimit_ll, "method 'onViewClicked'");
        view2131298225 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_type_random_ll, "method 'onViewClicked'");
        view2131298223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_custom_ll, "method 'onViewClicked'");
        view2131298169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_subject_ll, "method 'onViewClicked'");
        view2131298807 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_program_ll, "method 'onViewClicked'");
        view2131298805 = view;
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
        // A second unbind, or one after clearing, fails here instead of calling setOnClickListener
        // on the nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the activity's views be released even if this binding object
        // outlives them.
        target.freeExamName = null;
        target.fromError = null;
        target.fromNeverDo = null;
        target.fromNothing = null;
        target.freeExamTime = null;
        target.questionTypeUnlimit = null;
        target.questionTypeRandom = null;
        target.questionCustom = null;
        target.freedomNextStep = null;
        target.userSubjectName = null;
        target.userProgramName = null;

        // Removing each listener drops the anonymous listener's reference to target before the
        // stored view itself is forgotten.
        view2131297292.setOnClickListener(null);
        view2131297292 = null;
        view2131297290.setOnClickListener(null);
        view2131297290 = null;
        view2131297295.setOnClickListener(null);
        view2131297295 = null;
        view2131297297.setOnClickListener(null);
        view2131297297 = null;
        view2131297299.setOnClickListener(null);
        view2131297299 = null;
        view2131298225.setOnClickListener(null);
        view2131298225 = null;
        view2131298223.setOnClickListener(null);
        view2131298223 = null;
        view2131298169.setOnClickListener(null);
        view2131298169 = null;
        view2131298807.setOnClickListener(null);
        view2131298807 = null;
        view2131298805.setOnClickListener(null);
        view2131298805 = null;

        // Cleared last, so the guard at the top rejects any later call.
        this.target = null;
    }
}
