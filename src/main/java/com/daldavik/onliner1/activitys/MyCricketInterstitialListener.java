package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.daldavik.onliner1.utils.Logger;

/**
 * Facebook counterpart of MyCricketAdmobInterstitialListener. It shows the ad as soon as it loads and continues
 * to the pending history on dismissal or error. It reads activity.interstitialAd rather than an
 * instance passed in.
 */
class MyCricketInterstitialListener implements InterstitialAdListener {
    final MyCricketActivity activity;

    MyCricketInterstitialListener(MyCricketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        Logger.error("msg", "FB - Interstitial ad displayed.");

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Logger.error("msg", "FB - Interstitial ad dismissed.");
        // Moves on to the pending history after the user closes the ad.
        activity.openPendingHistory();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.error("msg", "FB - Interstitial ad failed to load: " + adError.getErrorMessage());
        // Any error lands here, so the pending history still opens.
        activity.openPendingHistory();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Logger.debug("msg", "FB - Interstitial ad is loaded and ready to be displayed!");
        // Show the ad
        if (activity.interstitialAd.isAdLoaded()) {
            // Shown right away, so the ad appears as soon as loading completes.
            activity.interstitialAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Logger.debug("msg", "FB - Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Logger.debug("msg", "FB - Interstitial ad impression logged!");
    }
}
