/*
 * Looping timer for Task3Activity: each tick advances circleView, onFinish starts the timer again,
 * and a zero elapsed time after a tick calls restartCounter on the activity.
 */
package com.daldavik.onliner1.activitys;

import android.os.CountDownTimer;

class Task3CountdownTimer extends CountDownTimer
{
    final Task3Activity task3Activity;

    Task3CountdownTimer(Task3Activity task3Activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);

        this.task3Activity = task3Activity;
    }

    @Override
    public void onFinish()
    {
        start();

    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        task3Activity.circleView.tick(task3Activity.circleView);

        if (task3Activity.circleView.getElapsedTime() == 0)
        {
            task3Activity.restartCounter();
        }
    }
}
