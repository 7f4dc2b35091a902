/*
 * Listener for the com.facebook.ads interstitial on SpinGameActivity. It shows the ad once loaded
 * and calls spinIfMatched both after the ad is dismissed and after a load error, so the spin goes
 * ahead whether or not an ad appears. The remaining callbacks only log.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.daldavik.onliner1.utils.Logger;

class SpinGameInterstitialListener implements InterstitialAdListener {

    final SpinGameActivity spinGameActivity;

    SpinGameInterstitialListener(SpinGameActivity spinActivity) {
        spinGameActivity = spinActivity;
    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Logger.error("msg", "FB - Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Logger.error("msg", "FB - Interstitial ad dismissed.");
        spinGameActivity.spinIfMatched();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.error("msg", "FB - Interstitial ad failed to load: " + adError.getErrorMessage());
        spinGameActivity.spinIfMatched();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Logger.info("msg", "FB - Interstitial ad is loaded and ready to be displayed!");
        // Reads the ad from the activity's interstitialAd field rather than the Ad argument. The
        // isAdLoaded check keeps show() from running before the ad is ready.
        if (spinGameActivity.interstitialAd.isAdLoaded()) {
            spinGameActivity.interstitialAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Logger.info("msg", "FB - Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Logger.info("msg", "FB - Interstitial ad impression logged!");
    }
}
