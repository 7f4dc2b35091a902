package com.daldavik.onliner1.activitys;

import android.net.wifi.WifiManager;
import android.os.Handler;

import com.cooltechworks.views.ScratchTextView;
import com.daldavik.onliner1.utils.MusicPlayer;

import java.util.Random;

class JackpotScratchListener implements ScratchTextView.IRevealListener {
    final JackpotActivity activity;
    final int[] consolationAmounts;
    final ScratchTextView scratchView;
    final int[] prizeAmounts;

    JackpotScratchListener(JackpotActivity activity, int[] consolationAmounts, ScratchTextView scratchView, int[] prizeAmounts) {
        this.activity = activity;
        this.consolationAmounts = consolationAmounts;
        this.scratchView = scratchView;
        this.prizeAmounts = prizeAmounts;
    }

    @Override
    public void onRevealPercentChangedListener(ScratchTextView view, float percent) {

    }

    @Override
    public void onRevealed(ScratchTextView scratchTextView) {
        String str2;
        activity.videoCompleted = "1";
        // wifi status is sent as "0" when Wi-Fi is on, "1" otherwise
        if (((WifiManager) activity.getApplicationContext().getSystemService("wifi")).isWifiEnabled()) {
            activity.wifiStatus = "0";
        } else {
            activity.wifiStatus = "1";
        }
        String str = this.activity.rewardValues[new Random().nextInt(this.activity.rewardValues.length)];
        if (str.equals("Better Luck Next Time")) {
            int nextInt = new Random().nextInt(this.consolationAmounts.length);
            MusicPlayer.playSound(this.activity, this.consolationAmounts[nextInt]);
            ScratchTextView scratchTextView2 = this.scratchView;
            scratchTextView2.setTextSize(20.0f);
            str2 = "Better Luck Next Time";
        } else {
            int nextInt2 = new Random().nextInt(this.prizeAmounts.length);
            MusicPlayer.playSound(this.activity, this.prizeAmounts[nextInt2]);
            str2 = str;
        }
        this.scratchView.startAnimation(this.activity.zoomAnimation);
        this.scratchView.setText(str2);
        new Handler().postDelayed(new DelayedRefreshRunnable(this), 2000L);
    }
}
