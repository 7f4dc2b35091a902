package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.a_2;
import com.daldavik.onliner1.utils.AppUtils;

class InstallInterstitialListener extends a_2 {
    final InstallDisplayActivity activity;

    InstallInterstitialListener(InstallDisplayActivity installDisplayActivity) {
        this.activity = installDisplayActivity;
    }

    @Override
    public void a() {
    }

    @Override
    public void d() {
        AppUtils.showToast(activity, "Click on Banner INSTALL Ads...", 5);
        AppUtils.showToast(activity, "Install apps and wait 30 Seconds...", 5);
    }

    @Override
    public void a(int errorCode) {
    }

    @Override
    public void c() {
    }

    @Override
    public void e() {
    }
}
