/*
 * Google Mobile Ads counterpart of the install listeners. Once a banner loads, it shows two
 * INFO-style toasts asking the user to tap the install ad and wait 30 seconds. The other overrides
 * are empty and do not call the base class.
 */
package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;
import com.daldavik.onliner1.utils.AppUtils;
import com.sdsmdg.tastytoast.TastyToast;

class InstallBannerAdListener extends AdListener {
    final InstallDisplayActivity activity;

    InstallBannerAdListener(InstallDisplayActivity installDisplayActivity) {
        this.activity = installDisplayActivity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
        AppUtils.showToast(activity, "Click on Banner INSTALL Ads...", TastyToast.INFO);
        AppUtils.showToast(activity, "Install apps and wait 30 Seconds...", TastyToast.INFO);
    }

    /**
     * Uses the integer error-code form of the failure callback; failures are ignored.
     */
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
