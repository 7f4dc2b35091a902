/*
 * Drives a CircleCountDownView's progress rather than transforming the view: each frame
 * interpolates linearly from startProgress to endProgress and passes the truncated int to
 * setProgress.
 */
package com.daldavik.onliner1.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CountDownAnimation extends Animation {

    private CircleCountDownView view;
    private float startProgress;
    private float endProgress;

    public CountDownAnimation(CircleCountDownView view, float startProgress, float endProgress) {
        this.view = view;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // E.g. start 100, end 0, interpolatedTime 0.255 gives 74.5, passed as 74.
        float progress = startProgress + (endProgress - startProgress) * interpolatedTime;
        view.setProgress((int) progress);
    }
}
