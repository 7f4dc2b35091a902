package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial listener for the spin screen. spinIfMatched runs after a() and after a failed load,
 * so a missing ad never blocks the spin.
 */
class SpinGameAdListener extends AdListener {
    final SpinGameActivity spinGameActivity;
    final InterstitialAd mInterstitialAd1;

    SpinGameAdListener(SpinGameActivity spinGame, InterstitialAd interstitialAd) {
        spinGameActivity = spinGame;
        mInterstitialAd1 = interstitialAd;
    }

    @Override
    public void a() {

        super.a();
        spinGameActivity.spinIfMatched();
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void d() {
        if (mInterstitialAd1.b()) {
            mInterstitialAd1.c();
        }
    }

    @Override
    public void e() {
        super.e();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        spinGameActivity.spinIfMatched();
    }
}
