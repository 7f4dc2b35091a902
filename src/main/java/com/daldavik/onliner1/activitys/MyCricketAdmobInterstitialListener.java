/*
 * Shows a MyCricketActivity interstitial as soon as it loads. Whether the user closes the ad or it
 * fails to load, the flow moves on to openPendingHistory, so the user reaches the history screen
 * either way.
 */
package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class MyCricketAdmobInterstitialListener extends AdListener {
    final MyCricketActivity activity;
    final InterstitialAd interstitialAd;

    MyCricketAdmobInterstitialListener(MyCricketActivity activity, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        activity.openPendingHistory();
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
        activity.openPendingHistory();
    }
}
