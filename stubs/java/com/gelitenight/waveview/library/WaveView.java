// Stand-in for WaveView (com.gelitenight.waveview): water with two sine waves, in a circle or square, with a border.
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    public enum ShapeType {
        CIRCLE, SQUARE
    }

    private final Paint mBehindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFrontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private ShapeType mShapeType = ShapeType.CIRCLE;
    private float mAmplitudeRatio = 0.05f, mWaterLevelRatio = 0.5f, mWaveShiftRatio = 0f;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBehindPaint.setColor(0x28FFFFFF);
        mFrontPaint.setColor(0x3CFFFFFF);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setShapeType(ShapeType shapeType) {
        mShapeType = shapeType;
        invalidate();
    }

    public void setBorder(int width, int color) {
        mBorderPaint.setStrokeWidth(width);
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        mBehindPaint.setColor(behindWaveColor);
        mFrontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        mWaterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        mWaveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        mAmplitudeRatio = amplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float border = mBorderPaint.getStrokeWidth();
        mPath.reset();
        if (mShapeType == ShapeType.CIRCLE) {
            mPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - border, Path.Direction.CW);
        } else {
            mPath.addRect(border, border, w - border, h - border, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(mPath);
        drawWave(canvas, w, h, mWaveShiftRatio + 0.25f, mBehindPaint);
        drawWave(canvas, w, h, mWaveShiftRatio, mFrontPaint);
        canvas.restore();
        if (border > 0) {
            canvas.drawPath(mPath, mBorderPaint);
        }
    }

    private void drawWave(Canvas canvas, int w, int h, float shift, Paint paint) {
        Path wave = new Path();
        float level = h * (1 - mWaterLevelRatio), amplitude = h * mAmplitudeRatio;
        wave.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            wave.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * ((float) x / w + shift)));
        }
        wave.lineTo(w, h);
        wave.close();
        canvas.drawPath(wave, paint);
    }
}
