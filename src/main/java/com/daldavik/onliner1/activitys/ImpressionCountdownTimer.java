/*
 * Drives the on-screen countdown of an impression task. Each tick writes the remaining time as
 * minutes and seconds into the given TextView. When the time runs out it shows "Completed", thanks
 * the user, stores a click-config value in mApp and asks the activity to report the impression.
 */
package com.daldavik.onliner1.activitys;

import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;

class ImpressionCountdownTimer extends CountDownTimer {
    final ImpressionDisplayActivity activity;
    final TextView tvTime;

    ImpressionCountdownTimer(ImpressionDisplayActivity activity, long millisInFuture, long interval, TextView tvTime) {
        super(millisInFuture, interval);
        this.activity = activity;
        this.tvTime = tvTime;
    }

    @Override
    public void onFinish() {
        tvTime.setText("Completed");
        if (tvTime.getText().toString().toUpperCase().equals("Completed".toUpperCase())) {
            Toast.makeText(activity, "Thank you for impression task.", Toast.LENGTH_SHORT).show();
            mApp.setClickConfigAds("111aaa");
            // Runs only once the countdown has finished, after the click-config value above has
            // been stored.
            activity.reportImpression();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // Whole seconds left, truncated: 125000 ms gives dd = 125, mm = 2, ss = 5, shown as
            // "TIME : 02:05". Minutes are not capped, so 3600 s shows "60:00".
            int dd = (int) (millisUntilFinished / 1000);
            int mm = dd / 60;
            int ss = dd % 60;
            tvTime.setText("TIME : " + String.format("%02d", mm) + ":" + String.format("%02d", ss));
            Logger.info("msg", "Second :- " + String.format("%02d", ss));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
