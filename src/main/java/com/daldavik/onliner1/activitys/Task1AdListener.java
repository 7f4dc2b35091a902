/*
 * Shows a Task1Activity interstitial as soon as it loads. Its other four callbacks only call the
 * base class, so closing the ad or a failed load leaves the activity's flow unchanged.
 */
package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class Task1AdListener extends AdListener{
    final Task1Activity activity;
    final InterstitialAd interstitialAd;

    Task1AdListener(Task1Activity activity, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        // Checks again that the ad is ready before calling show().
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }
}
