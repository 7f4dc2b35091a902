/*
 * Google Mobile Ads listener for an interstitial on the task screen. The interstitial is shown as
 * soon as it reports loaded; every other callback only calls the base class.
 */
package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class TaskAdListener extends AdListener {
    final TaskListPolicyActivity activity;
    /**
     * The same interstitial whose load events arrive here; onAdLoaded shows it.
     */
    final InterstitialAd interstitial;

    TaskAdListener(TaskListPolicyActivity taskListPolicyActivity, InterstitialAd interstitialAd) {
        this.activity = taskListPolicyActivity;
        this.interstitial = interstitialAd;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        // isLoaded guards show, so show is called only on an ad that is ready.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

}
