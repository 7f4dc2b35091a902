/*
 * Drives the install screen's countdown. Each tick advances the activity's countDownView and, once
 * that view's elapsed time reads zero, calls onTaskComplete. When the timer finishes, it starts
 * again.
 */
package com.daldavik.onliner1.activitys;

import android.os.CountDownTimer;

class InstallCountdownTimer extends CountDownTimer {
    final InstallDisplayActivity activity;

    InstallCountdownTimer(InstallDisplayActivity installDisplayActivity, long l, long countDownInterval) {
        super(l, countDownInterval);
        this.activity = installDisplayActivity;
    }

    @Override
    public void onTick(long l) {
        activity.countDownView.tick(activity.countDownView);
        // The check runs on every tick, including ticks after a restart from onFinish.
        if (activity.countDownView.getElapsedTime() == 0)
            activity.onTaskComplete();
    }

    @Override
    public void onFinish() {
        // restart so the countdown keeps ticking
        start();
    }
}
