/*
 * Reacts when the jackpot scratch card is fully revealed. It marks the video as completed, records
 * the Wi-Fi state and picks a random entry from the activity's rewardValues. It then shows that
 * entry with a win or lose sound and the activity's zoom animation, and schedules a
 * DelayedRefreshRunnable two seconds later. It writes videoCompleted and wifiStatus on the
 * activity and reads rewardValues and zoomAnimation from it.
 */
package com.daldavik.onliner1.activitys;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.cooltechworks.views.ScratchTextView;
import com.daldavik.onliner1.utils.MusicPlayer;

import java.util.Random;

class JackpotScratchListener implements ScratchTextView.IRevealListener {
    final JackpotActivity activity;
    final int[] loseSounds;
    final ScratchTextView scratchView;
    final int[] winSounds;

    JackpotScratchListener(JackpotActivity activity, int[] loseSounds, ScratchTextView scratchView, int[] winSounds) {
        this.activity = activity;
        this.loseSounds = loseSounds;
        this.scratchView = scratchView;
        this.winSounds = winSounds;
    }

    @Override
    public void onRevealPercentChangedListener(ScratchTextView view, float percent) {

    }

    @Override
    public void onRevealed(ScratchTextView scratchTextView) {
        String shownText;
        activity.videoCompleted = "1";
        // wifi status is sent as "0" when Wi-Fi is on, "1" otherwise
        if (((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
            activity.wifiStatus = "0";
        } else {
            activity.wifiStatus = "1";
        }
        // Each element has an equal chance: with four rewardValues, nextInt(4) returns 0 to 3. An
        // empty array makes nextInt throw.
        String reward = this.activity.rewardValues[new Random().nextInt(this.activity.rewardValues.length)];
        if (reward.equals("Better Luck Next Time")) {
            MusicPlayer.playSound(this.activity, this.loseSounds[new Random().nextInt(this.loseSounds.length)]);
            // Only the losing text is set to size 20; a winning reward keeps the view's current
            // text size.
            this.scratchView.setTextSize(20.0f);
            shownText = "Better Luck Next Time";
        } else {
            MusicPlayer.playSound(this.activity, this.winSounds[new Random().nextInt(this.winSounds.length)]);
            shownText = reward;
        }
        this.scratchView.startAnimation(this.activity.zoomAnimation);
        this.scratchView.setText(shownText);
        // new Handler() binds to the looper of the thread running onRevealed, so the refresh runs
        // on that thread after 2000 ms.
        new Handler().postDelayed(new DelayedRefreshRunnable(this), 2000L);
    }
}
