package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;
import com.daldavik.onliner1.utils.AppUtils;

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
        AppUtils.showToast(activity, "Click on Banner INSTALL Ads...", 4);
        AppUtils.showToast(activity, "Install apps and wait 30 Seconds...", 4);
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
