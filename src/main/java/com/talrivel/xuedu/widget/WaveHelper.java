/*
 * Animates a WaveView with three ValueAnimators played together in one AnimatorSet. The wave shift
 * loops from 0 to 1 every second at constant speed. The water level rises once from 0 to the given
 * ratio over ten seconds, slowing as it goes. The amplitude runs between 0.0001 and 0.05 and back,
 * forever.
 */
package com.talrivel.xuedu.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

import java.util.ArrayList;
import java.util.List;

/**
 * 水波动画：水位从0升到给定比例，波浪不停平移并起伏
 */
public class WaveHelper {
    private final WaveView mWaveView;
    private final float mLevel;
    private AnimatorSet mAnimatorSet;

    public WaveHelper(WaveView waveView, float level) {
        mWaveView = waveView;
        mLevel = level;
    }

    public void start() {
        // Ends any set left from an earlier start(), so two sets never drive the same view at
        // once.
        cancel();
        List<Animator> animators = new ArrayList<>();
        ValueAnimator shift = ValueAnimator.ofFloat(0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        shift.addUpdateListener(a -> mWaveView.setWaveShiftRatio((float) a.getAnimatedValue()));
        animators.add(shift);
        ValueAnimator level = ValueAnimator.ofFloat(0f, mLevel);
        level.setDuration(10000);
        level.setInterpolator(new DecelerateInterpolator());
        level.addUpdateListener(a -> mWaveView.setWaterLevelRatio((float) a.getAnimatedValue()));
        animators.add(level);
        // With REVERSE, each 5000 ms leg alternates direction: 0.0001 to 0.05, then 0.05 back to
        // 0.0001.
        ValueAnimator amplitude = ValueAnimator.ofFloat(0.0001f, 0.05f);
        amplitude.setRepeatCount(ValueAnimator.INFINITE);
        amplitude.setRepeatMode(ValueAnimator.REVERSE);
        amplitude.setDuration(5000);
        amplitude.setInterpolator(new LinearInterpolator());
        amplitude.addUpdateListener(a -> mWaveView.setAmplitudeRatio((float) a.getAnimatedValue()));
        animators.add(amplitude);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
        mAnimatorSet.start();
    }

    public void cancel() {
        if (mAnimatorSet != null) {
            // end() rather than cancel() jumps each animator to its end value first, so the water
            // level snaps to mLevel.
            mAnimatorSet.end();
        }
    }
}
