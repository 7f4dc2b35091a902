package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.h;

/**
 * Same shape as RequestInterstitialListener but bound to InsuranceTypeActivity; only d() has its
 * own behaviour.
 */
class InsuranceInterstitialListener extends a_2 {
    final h interstitialAd;

    InsuranceInterstitialListener(InsuranceTypeActivity insuranceTypeActivity, h interstitialAd) {
        this.activity = insuranceTypeActivity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(int i) {
        super.a(i);
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void d() {
        //*** Interstitial Ad ***//
        if (this.interstitialAd.b()) {
            // d() skips the super call and calls c() only when b() returns true.
            interstitialAd.c();
        }
    }

    @Override
    public void e() {
        super.e();
    }

    final InsuranceTypeActivity activity;
}
