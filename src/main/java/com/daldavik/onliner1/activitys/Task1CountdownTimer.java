/*
 * Drives Task1Activity's countDownView: each tick advances the view and calls onCountDownFinished
 * whenever the view's elapsed time reads zero.
 */
package com.daldavik.onliner1.activitys;

import android.os.CountDownTimer;

class Task1CountdownTimer extends CountDownTimer {
    final Task1Activity activity;

    Task1CountdownTimer(Task1Activity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Restarts with the same duration and interval, so ticks keep coming after each run ends.
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.countDownView.tick(activity.countDownView);
        // The check runs after every tick, so onCountDownFinished is called on each tick at which
        // the view reports zero.
        if (activity.countDownView.getElapsedTime() == 0) {
            activity.onCountDownFinished();
        }
    }
}
