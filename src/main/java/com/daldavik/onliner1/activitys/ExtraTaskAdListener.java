/*
 * Interstitial listener built by ExtraTaskActivity.loadInterstitial. It shows the ad as soon as it
 * finishes loading. The other callbacks only pass through to AdListener.
 */
package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class ExtraTaskAdListener extends AdListener {

    final ExtraTaskActivity extraTaskActivity;
    final InterstitialAd mInterstitialAd;

    ExtraTaskAdListener(ExtraTaskActivity extratask, InterstitialAd interstitialAd) {
        extraTaskActivity = extratask;
        mInterstitialAd = interstitialAd;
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
        // The isLoaded check keeps show() from running on an ad that is not ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }
}
