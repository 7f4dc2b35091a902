package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.h;

class TaskAdListener extends a_2 {
    final TaskListPolicyActivity activity;
    final h interstitial;

    TaskAdListener(TaskListPolicyActivity taskListPolicyActivity, h interstitialAd) {
        this.activity = taskListPolicyActivity;
        this.interstitial = interstitialAd;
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
        if (interstitial.b()) {
            interstitial.c();
        }
    }

    @Override
    public void e() {
        super.e();
    }

    @Override
    public void a(int errorCode) {
        super.a(errorCode);
    }

}
