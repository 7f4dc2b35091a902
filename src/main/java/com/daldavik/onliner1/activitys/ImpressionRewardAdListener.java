package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.h;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;

/**
 * Ad listener for ImpressionDisplayActivity. Both a() and a(int) start the countdown, so the timer
 * runs whether the ad loads or fails.
 */
class ImpressionRewardAdListener extends a_2 {
    final ImpressionDisplayActivity activity;
    final h interstitial;

    ImpressionRewardAdListener(ImpressionDisplayActivity activity, h interstitial) {
        super();
        this.activity = activity;
        this.interstitial = interstitial;
    }

    @Override public void a() {
        super.a();
        activity.initCountDown();
    }

    @Override public void c() { super.c(); }

    /**
     * The interstitial is shown and marked "LOAD" only when b() returns true.
     */
    @Override public void d() {
        if (interstitial.b()) {
            interstitial.c();
            mApp.setIsAdLoaded("Load".toUpperCase());
        }
    }

    @Override public void e() {
        super.e();
        AppUtils.showToast(activity, "Watch impression Upto Given seconds.", 4);
    }

    /**
     * The error code is not used; the flag becomes "FAIL11".
     */
    @Override public void a(int errorCode) {
        super.a(errorCode);
        mApp.setIsAdLoaded("Fail11".toUpperCase());
        activity.initCountDown();
    }
}
