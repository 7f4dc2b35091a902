/*
 * Android countdown that advances Task2Activity's countDownView one step per tick and calls
 * start() again from onFinish, so ticks keep coming. Each time the view's elapsed time reads zero
 * after a tick, Task2Activity.onCountDownFinished is called.
 */
package com.daldavik.onliner1.activitys;

import android.os.CountDownTimer;

class Task2CountdownTimer extends CountDownTimer
{
    final Task2Activity task2Activity;

    Task2CountdownTimer(Task2Activity task2Activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);

        this.task2Activity = task2Activity;
    }

    @Override
    public void onFinish()
    {
        start();
    }

    @Override
    public void onTick(long l)
    {
        task2Activity.countDownView.tick(task2Activity.countDownView);

        if (task2Activity.countDownView.getElapsedTime() == 0)
        {
            task2Activity.onCountDownFinished();
        }
    }
}
