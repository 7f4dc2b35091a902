package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;

/**
 * When a() fires, HomeMenuActivity.openPendingPage() runs. The other callbacks add nothing beyond
 * the base class.
 */
class HomeMenuAdListener2 extends AdListener  {
    final HomeMenuActivity activity;
    HomeMenuAdListener2(HomeMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
    }
    @Override
    public void a() {
        super.a();

        activity.openPendingPage();

    }
    @Override
    public void c() {
        super.c();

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
