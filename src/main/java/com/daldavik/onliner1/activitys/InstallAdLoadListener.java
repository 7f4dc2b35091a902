/*
 * Facebook ad listener for the install task screen that behaves the same as InstallAdListener. On
 * load it shows the same two default-style toasts about tapping the install banner and waiting 30
 * seconds; every other callback is empty.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.daldavik.onliner1.utils.AppUtils;
import com.sdsmdg.tastytoast.TastyToast;

class InstallAdLoadListener implements AdListener {
    /**
     * Context for the two toasts.
     */
    final InstallDisplayActivity activity;

    InstallAdLoadListener(InstallDisplayActivity installDisplayActivity) {
        this.activity = installDisplayActivity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AppUtils.showToast(activity, "Click on Banner INSTALL Ads...", TastyToast.DEFAULT);
        AppUtils.showToast(activity, "Install apps and wait 30 Seconds...", TastyToast.DEFAULT);
    }

    /**
     * Load errors are ignored, so nothing tells the user the ad failed.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
