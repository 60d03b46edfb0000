/*
 * A TextSwitcher that cycles through a list of lines one at a time on a timer. A single Runnable
 * posted on a Handler advances currentId, shows the next line and reposts itself after
 * textStillTime; startAutoScroll and stopAutoScroll add and remove it. makeView builds the
 * switcher's TextViews with the current style and a click handler that reports the index now
 * shown. setText(float, int, int) restyles the views that already exist.
 */
package com.talrivel.xuedu.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * 上下滚动轮播的一行文字（公告），停留一段时间后换下一条，点击回传当前条的位置
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Bound to the looper of the thread that constructs the view, so the scroll runnable runs on
     * the UI thread when the view is built there.
     */
    private final Handler handler = new Handler();
    private ArrayList<String> textList = new ArrayList<>();
    /**
     * -1 means no line has been shown yet, and the first tick moves it to 0.
     */
    private int currentId = -1;
    private long textStillTime = 3000;
    private float textSize = 14;
    private int padding;
    private int textColor = 0xff000000;
    private OnItemClickListener itemClickListener;

    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            if (!textList.isEmpty()) {
                // Wraps around, so with 3 lines currentId goes 0, 1, 2, 0. An empty list skips the
                // text change, but the timer keeps running.
                currentId = (currentId + 1) % textList.size();
                setText(textList.get(currentId));
            }
            // Reposting even on an empty list keeps the loop alive, so lines set later appear on a
            // following tick, until stopAutoScroll removes the runnable.
            handler.postDelayed(this, textStillTime);
        }
    };

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after the field initializers, so makeView sees the default size, padding and
        // color. Style changes made later reach the created views through setText(float, int,
        // int).
        setFactory(this);
    }

    /**
     * Applies the new style to each child already created, with padding in pixels and text size in
     * sp.
     */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        for (int i = 0; i < getChildCount(); i++) {
            style((TextView) getChildAt(i));
        }
    }

    public void setAnimTime(long animDuration) {
        // The incoming line slides up from one view-height below, and the outgoing line slides up
        // to one view-height above, both over animDuration milliseconds.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextStillTime(long time) {
        // Takes effect from the next repost, since the current wait was scheduled with the old
        // value.
        textStillTime = time;
    }

    public void setTextList(ArrayList<String> titles) {
        // Copies the list, so later changes to the caller's list do not affect the display.
        // Resetting the index makes the next tick show the first line.
        textList = new ArrayList<>(titles);
        currentId = -1;
    }

    public void startAutoScroll() {
        // Removing the runnable first means starting twice still leaves one loop, not two running
        // at double speed. The post then shows the next line at once.
        handler.removeCallbacks(scroll);
        handler.post(scroll);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scroll);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setMaxLines(1);
        style(t);
        t.setOnClickListener(v -> {
            // Skips clicks before the first tick or when the list is empty, and the modulo keeps
            // the reported position within the list size.
            if (itemClickListener != null && !textList.isEmpty() && currentId >= 0) {
                itemClickListener.onItemClick(currentId % textList.size());
            }
        });
        return t;
    }

    private void style(TextView t) {
        t.setPadding(padding, padding, padding, padding);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
