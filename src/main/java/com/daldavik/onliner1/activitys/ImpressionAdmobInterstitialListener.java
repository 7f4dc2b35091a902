package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;
import com.sdsmdg.tastytoast.TastyToast;

/**
 * Ad listener for ImpressionDisplayActivity. Both onAdClosed() and onAdFailedToLoad(int) start the countdown, so the timer
 * runs whether the ad loads or fails.
 */
class ImpressionAdmobInterstitialListener extends AdListener {
    final ImpressionDisplayActivity activity;
    final InterstitialAd interstitial;

    ImpressionAdmobInterstitialListener(ImpressionDisplayActivity activity, InterstitialAd interstitial) {
        super();
        this.activity = activity;
        this.interstitial = interstitial;
    }

    @Override public void onAdClosed() {
        super.onAdClosed();
        activity.initCountDown();
    }

    @Override public void onAdLeftApplication() {
        super.onAdLeftApplication();
        // In a click task, tapping the shown ad is the click that ImpressionFragment reports.
        if (mApp.getIsClickTask().equals("ClickTask".toUpperCase())) {
            mApp.setClickConfigAds("111aaa");
        }
    }

    /**
     * The interstitial is shown and marked "LOAD" only when isLoaded() returns true.
     */
    @Override public void onAdLoaded() {
        if (interstitial.isLoaded()) {
            interstitial.show();
            mApp.setIsAdLoaded("Load".toUpperCase());
        }
    }

    @Override public void onAdOpened() {
        super.onAdOpened();
        AppUtils.showToast(activity, "Watch impression Upto Given seconds.", TastyToast.INFO);
    }

    /**
     * The error code is not used; the flag becomes "FAIL11".
     */
    @Override public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        mApp.setIsAdLoaded("Fail11".toUpperCase());
        activity.initCountDown();
    }
}
