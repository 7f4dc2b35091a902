package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.a_2;
import com.daldavik.onliner1.utils.AppUtils;

class InstallBannerAdListener extends a_2 {
    final InstallDisplayActivity activity;

    InstallBannerAdListener(InstallDisplayActivity installDisplayActivity) {
        this.activity = installDisplayActivity;
    }

    @Override
    public void a() {
    }

    @Override
    public void d() {
        AppUtils.showToast(activity, "Click on Banner INSTALL Ads...", 4);
        AppUtils.showToast(activity, "Install apps and wait 30 Seconds...", 4);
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
