/*
 * Admob interstitial listener for HomeMenuActivity that resumes navigation once the user dismisses
 * the ad.
 */
package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;

/**
 * When onAdClosed() fires, HomeMenuActivity.openPendingPage() runs. The other callbacks add nothing beyond
 * the base class.
 */
class HomeMenuAdmobInterstitialListener extends AdListener  {
    /**
     * Activity whose openPendingPage runs when the ad closes.
     */
    final HomeMenuActivity activity;
    HomeMenuAdmobInterstitialListener(HomeMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }
    @Override
    public void onAdClosed() {
        super.onAdClosed();

        // Navigation continues only after the ad is closed; openPendingPage decides which page
        // opens.
        activity.openPendingPage();

    }
    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();

    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();

    }
    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }
}
