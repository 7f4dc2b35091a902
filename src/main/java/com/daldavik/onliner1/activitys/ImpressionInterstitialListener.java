/*
 * Facebook interstitial listener for ImpressionDisplayActivity. It shows the activity's
 * interstitialAd as soon as the SDK reports it loaded, and starts the activity's countdown when
 * the ad is dismissed or when loading fails, so the timer runs in both cases. A failed load also
 * records "FAIL11" through mApp.setIsAdLoaded. When the ad appears, a toast asks the user to keep
 * watching. A click during a click task sets the click marker through mApp.setClickConfigAds.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;
import com.sdsmdg.tastytoast.TastyToast;

class ImpressionInterstitialListener implements InterstitialAdListener {
    final ImpressionDisplayActivity activity;

    ImpressionInterstitialListener(ImpressionDisplayActivity activity) { this.activity = activity; }

    @Override public void onAdLoaded(Ad ad) {
        Logger.info("msg", "FB - Interstitial ad is loaded and ready to be displayed!");
        // Rechecks isAdLoaded on the activity's own ad object before show(), so show is only
        // called while the SDK still reports it as loaded.
        if (activity.interstitialAd.isAdLoaded()) {
            // --------- Start showing ad ---------
            activity.interstitialAd.show();
        }
    }

    @Override public void onError(Ad ad, AdError error) {
        Logger.error("msg", "FB - Interstitial ad failed to load: " + error.getErrorMessage());
        // "Fail11".toUpperCase() stores "FAIL11"; this is set before initCountDown, so the
        // countdown starts with the failure already recorded.
        mApp.setIsAdLoaded("Fail11".toUpperCase());
        activity.initCountDown();
    }

    @Override public void onAdClicked(Ad ad) {
        Logger.info("msg", "FB - Interstitial ad clicked!");
        // In a click task, tapping the shown ad is the click that ImpressionFragment reports.
        if (mApp.getIsClickTask().equals("ClickTask".toUpperCase())) {
            // Only when getIsClickTask() equals "CLICKTASK" exactly; any other value, including a
            // lower-case one, leaves the marker untouched.
            mApp.setClickConfigAds("111aaa");
        }
    }

    @Override public void onInterstitialDismissed(Ad ad) {
        Logger.error("msg", "FB - Interstitial ad dismissed.");
        activity.initCountDown();
    }

    @Override public void onInterstitialDisplayed(Ad ad) {
        Logger.error("msg", "FB - Interstitial ad displayed.");
        AppUtils.showToast(activity, "Watch impression Upto Given seconds.", TastyToast.INFO);
    }

    @Override public void onLoggingImpression(Ad ad) { Logger.info("msg", "FB - Interstitial ad impression logged!"); }
}
