package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial listener for the spin screen. spinIfMatched runs after onAdClosed() and after a failed load,
 * so a missing ad never blocks the spin.
 */
class SpinGameAdListener extends AdListener {
    final SpinGameActivity spinGameActivity;
    final InterstitialAd interstitialAd;

    SpinGameAdListener(SpinGameActivity spinGame, InterstitialAd interstitialAd) {
        spinGameActivity = spinGame;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdClosed() {

        super.onAdClosed();
        spinGameActivity.spinIfMatched();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        spinGameActivity.spinIfMatched();
    }
}
