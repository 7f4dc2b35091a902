/*
 * Drives Task4Activity's circleView once per interval: onTick advances it and, when getElapsedTime
 * reads zero, calls restartCounter.
 */
package com.daldavik.onliner1.activitys;

import android.os.CountDownTimer;

/**
 * Repeating timer. onFinish starts it again, so it never stops on its own.
 */
class Task4Timer extends CountDownTimer
{
    final Task4Activity task4Activity;

    Task4Timer(Task4Activity task4Activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);

        this.task4Activity = task4Activity;
    }

    @Override
    public void onFinish()
    {
        start();
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        task4Activity.circleView.tick(task4Activity.circleView);

        // The check runs after tick, so it sees the value tick just produced; a zero on any tick,
        // not only the last one, restarts the counter.
        if (task4Activity.circleView.getElapsedTime() == 0)
        {
            task4Activity.restartCounter();
        }
    }
}
