package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial listener for RequestActivity; every callback defers to the superclass except onAdLoaded().
 */
class RequestInterstitialListener extends AdListener {
    final InterstitialAd interstitialAd;

    RequestInterstitialListener(RequestActivity requestActivity, InterstitialAd interstitialAd) {
        this.activity = requestActivity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        //*** Interstitial Ad ***//
        if (this.interstitialAd.isLoaded()) {
            // Unlike the other callbacks, onAdLoaded() skips the super call. It calls show() only when isLoaded()
            // returns true.
            interstitialAd.show();
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    final RequestActivity activity;
}
