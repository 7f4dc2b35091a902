package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Same shape as RequestInterstitialListener but bound to InsuranceTypeActivity; only onAdLoaded() has its
 * own behaviour.
 */
class InsuranceInterstitialListener extends AdListener {
    final InterstitialAd interstitialAd;

    InsuranceInterstitialListener(InsuranceTypeActivity insuranceTypeActivity, InterstitialAd interstitialAd) {
        this.activity = insuranceTypeActivity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        //*** Interstitial Ad ***//
        if (this.interstitialAd.isLoaded()) {
            // onAdLoaded() skips the super call and calls show() only when isLoaded() returns true.
            interstitialAd.show();
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    final InsuranceTypeActivity activity;
}
