/*
 * Listener for the com.facebook.ads interstitial held by CustomPaymentRequestActivity. It shows
 * the ad as soon as it loads. Both dismissal and a load error call openBalanceHistory, so the user
 * moves on whether or not the ad appears. The other callbacks only log.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.daldavik.onliner1.utils.Logger;

class InterstitialAdCallback implements InterstitialAdListener {
    final CustomPaymentRequestActivity activity;

    InterstitialAdCallback(CustomPaymentRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        // Show the ad
        Logger.debug("msg", "FB - Interstitial ad is loaded and ready to be displayed!");
        // The ad is shown only if the SDK still reports it as loaded.
        if (activity.interstitialAd.isAdLoaded()) {
            activity.interstitialAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Logger.debug("msg", "FB - Interstitial ad clicked!");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        Logger.error("msg", "FB - Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        Logger.error("msg", "FB - Interstitial ad dismissed.");
        // Navigation continues only after the user closes the ad.
        activity.openBalanceHistory();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.error("msg", "FB - Interstitial ad failed to load: " + adError.getErrorMessage());
        // A failed load leads to the same next screen as a dismissed ad.
        activity.openBalanceHistory();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression callback
        Logger.debug("msg", "FB - Interstitial ad impression logged!");
    }
}
