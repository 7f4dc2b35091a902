package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Listener for the interstitial built in loadInterstitial. It keeps that same InterstitialAd so
 * its callbacks act on the ad they were attached to.
 */
class ExtraTaskAdListener extends AdListener {

    final ExtraTaskActivity extratask1;
    final InterstitialAd mInterstitialAd;

    ExtraTaskAdListener(ExtraTaskActivity extratask, InterstitialAd interstitialAd) {
        extratask1 = extratask;
        mInterstitialAd = interstitialAd;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void d() {
        if (mInterstitialAd.b()) {
            mInterstitialAd.c();
        }
    }

    @Override
    public void e() {
        super.e();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }
}
