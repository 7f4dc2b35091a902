package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.h;

/**
 * Interstitial listener for RequestActivity; every callback defers to the superclass except d().
 */
class RequestInterstitialListener extends a_2 {
    final h interstitialAd;

    RequestInterstitialListener(RequestActivity requestActivity, h interstitialAd) {
        this.activity = requestActivity;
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
            // Unlike the other callbacks, d() skips the super call. It calls c() only when b()
            // returns true.
            interstitialAd.c();
        }
    }

    @Override
    public void e() {
        super.e();
    }

    final RequestActivity activity;
}
