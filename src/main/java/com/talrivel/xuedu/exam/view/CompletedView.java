/*
 * Draws a circular progress ring with a centred percentage label. setProgress clamps and stores
 * the value and triggers a redraw. onDraw recomputes all geometry from the current view size on
 * every draw.
 */
package com.talrivel.xuedu.exam.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 正确率圆环：灰色底环上按进度（0-100）画蓝色弧，中间写百分数
 */
public class CompletedView extends View {

    /**
     * The paints are reused across draws. The ring paint's colour is switched between the
     * background circle and the progress arc.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.parseColor("#4587f8"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Clamped to the range 0 to 100, so 130 becomes 100 and -5 becomes 0, and the sweep never
        // passes one full turn.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        ringPaint.setStrokeWidth(stroke);
        // The ring fits the shorter side and is inset by one stroke width, so the stroked arc
        // stays inside the view. For example, a 240x300 view gives size 240, stroke 20, and an
        // oval from (20,50) to (220,250).
        oval.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke, (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
        ringPaint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#4587f8"));
        // The arc starts at -90 degrees, the top of the circle. Progress 25 sweeps 90 degrees
        // clockwise.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);
        textPaint.setTextSize(size / 5);
        // Adding a third of the text size to the baseline roughly centres the digits vertically.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
    }
}
