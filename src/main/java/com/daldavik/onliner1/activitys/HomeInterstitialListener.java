/*
 * Audience Network interstitial listener for HomeActivity that logs each ad event. It hands
 * control back to HomeActivity.openSelectedScreen() only when the ad is dismissed. Errors are
 * logged but do not navigate, so if the interstitial fails to load, the chosen screen is not
 * opened from this listener.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.daldavik.onliner1.utils.Logger;

class HomeInterstitialListener implements InterstitialAdListener {
    final HomeActivity homeActivity;

    HomeInterstitialListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Logger.warn("msg", "FB - Interstitial ad displayed.");
    }

    /**
     * Dismissal is the single event that resumes navigation, so the selected screen opens after
     * the user closes the ad rather than while it is on screen.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        Logger.warn("msg", "FB - Interstitial ad dismissed.");
        homeActivity.openSelectedScreen();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        Logger.warn("msg", "FB - Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Logger.info("msg", "FB - Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Logger.info("msg", "FB - Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Logger.info("msg", "FB - Interstitial ad impression logged!");
    }
}
