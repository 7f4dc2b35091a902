package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob interstitial listener for CustomPaymentRequestActivity: shows the ad once it loads, and
 * opens the balance history when it is closed or fails to load.
 */
class AdmobInterstitialListener extends AdListener {
    final CustomPaymentRequestActivity activity;
    final InterstitialAd interstitialAd;

    AdmobInterstitialListener(CustomPaymentRequestActivity activity, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        activity.openBalanceHistory();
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
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        activity.openBalanceHistory();
    }
}
