/*
 * On each interval onTick advances Task5Activity's circleView and, when getElapsedTime then reads
 * zero, calls the activity's restartCounter.
 */
package com.daldavik.onliner1.activitys;

import android.os.CountDownTimer;

/**
 * Repeating timer. onFinish starts it again, so it never stops on its own.
 */
class Task5Timer extends CountDownTimer
{
    final Task5Activity task5Activity;

    Task5Timer(Task5Activity task5Activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);

        this.task5Activity = task5Activity;
    }

    @Override
    public void onFinish()
    {
        start();
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        task5Activity.circleView.tick(task5Activity.circleView);

        // The check follows tick, so it reads the updated value; a zero on any tick triggers
        // restartCounter, independent of this timer's own remaining time.
        if (task5Activity.circleView.getElapsedTime() == 0)
        {
            task5Activity.restartCounter();
        }
    }
}
