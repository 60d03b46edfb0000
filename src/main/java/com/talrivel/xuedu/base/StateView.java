/*
 * Wraps a target view in a new FrameLayout at the same place in its parent, adding a centered
 * spinner and a full-size clickable message that runs the retry action. The three show methods
 * switch visibility among content, spinner and message, starting on content.
 */
package com.talrivel.xuedu.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面状态：加载中、空数据（点击重试）、内容。盖在 injectTarget 指定的视图上
 */
public class StateView {

    private final View content;
    private final ProgressBar loading;
    private final TextView empty;

    public StateView(View target, Runnable retry) {
        content = target;
        FrameLayout frame = new FrameLayout(target.getContext());
        // The target must already have a parent ViewGroup; the frame takes its index and layout
        // params so the layout stays the same.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        frame.addView(target, new FrameLayout.LayoutParams(-1, -1));
        loading = new ProgressBar(target.getContext());
        frame.addView(loading, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        empty = new TextView(target.getContext());
        empty.setGravity(Gravity.CENTER);
        empty.setOnClickListener(v -> retry.run());
        frame.addView(empty, new FrameLayout.LayoutParams(-1, -1));
        parent.addView(frame, index, params);
        showContent();
    }

    /**
     * Content visibility is left as it is: after showEmpty the content stays hidden under the
     * spinner.
     */
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
    }

    public void showContent() {
        content.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
    }

    public void showEmpty(String msg) {
        content.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        empty.setText(msg);
        empty.setVisibility(View.VISIBLE);
    }
}
