/*
 * AdMob listener for the install screen's second banner. Only onAdLoaded acts, by showing two
 * instruction toasts; close, failure, leave and open events are ignored.
 */
package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;
import com.daldavik.onliner1.utils.AppUtils;
import com.sdsmdg.tastytoast.TastyToast;

class InstallSecondBannerAdListener extends AdListener {
    final InstallDisplayActivity activity;

    InstallSecondBannerAdListener(InstallDisplayActivity installDisplayActivity) {
        this.activity = installDisplayActivity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
        // Runs on every load of this banner, so the two toasts show again if the banner reloads.
        AppUtils.showToast(activity, "Click on Banner INSTALL Ads...", TastyToast.DEFAULT);
        AppUtils.showToast(activity, "Install apps and wait 30 Seconds...", TastyToast.DEFAULT);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
    }
}
