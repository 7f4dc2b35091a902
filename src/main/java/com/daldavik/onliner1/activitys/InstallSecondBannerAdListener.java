package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;
import com.daldavik.onliner1.utils.AppUtils;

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
        AppUtils.showToast(activity, "Click on Banner INSTALL Ads...", 5);
        AppUtils.showToast(activity, "Install apps and wait 30 Seconds...", 5);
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
