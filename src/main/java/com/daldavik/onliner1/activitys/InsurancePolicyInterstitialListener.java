/*
 * com.facebook.ads interstitial listener for InsurancePolicyActivity. It shows
 * activity.interstitialAd as soon as it loads, and it opens the read-policy screen when the ad is
 * dismissed or fails to load. This means the user reaches the policy either after the ad or
 * instead of it, and the other events are only logged.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.daldavik.onliner1.utils.Logger;

class InsurancePolicyInterstitialListener implements InterstitialAdListener {

    final InsurancePolicyActivity activity;
    InsurancePolicyInterstitialListener( InsurancePolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Logger.debug("msg","FB - Interstitial ad clicked!");
    }
    @Override
    public void onAdLoaded(Ad ad) {
        Logger.debug("msg","FB - Interstitial ad is loaded and ready to be displayed!");
        // Show the ad
        if (activity.interstitialAd.isAdLoaded()) {
            activity.interstitialAd.show();
        }
    }
    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.error("msg","FB - Interstitial ad failed to load: " + adError.getErrorMessage());
        // A load error goes straight to the policy, so a missing ad never blocks the user.
        activity.openReadPolicy();
    }
    @Override
    public void onInterstitialDismissed(Ad ad) {
        Logger.error("msg","FB - Interstitial ad dismissed.");
        activity.openReadPolicy();
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Logger.error("msg","FB - Interstitial ad displayed.");
    }
    @Override
    public void onLoggingImpression(Ad ad) {
        Logger.debug("msg","FB - Interstitial ad impression logged!");
    }
}
