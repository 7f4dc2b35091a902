/*
 * Facebook interstitial listener for HomeMenuActivity. Every callback logs a line, and dismissal
 * also calls openPendingPage, so navigation resumes after the ad closes, as in the Admob listener.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.daldavik.onliner1.utils.Logger;

class HomeMenuInterstitialListener implements InterstitialAdListener  {
    final HomeMenuActivity activity;
    HomeMenuInterstitialListener(HomeMenuActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Logger.error("msg", "FB - Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Logger.error("msg", "FB - Interstitial ad dismissed.");
        activity.openPendingPage();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A load error is only logged. openPendingPage is not called here, so this listener opens
        // nothing when no ad was shown.
        Logger.error("msg", "FB - Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Logger.debug("msg", "FB - Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Logger.debug("msg", "FB - Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Logger.debug("msg", "FB - Interstitial ad impression logged!");
    }
}
