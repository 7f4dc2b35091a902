package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.h;

class InsurancePolicyAdCallback extends a_2 {
    final h ad;
    final InsurancePolicyActivity activity;
    InsurancePolicyAdCallback(InsurancePolicyActivity activity, h ad ) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void a() {
        // Both a() and a(int) end in openReadPolicy, so the policy page opens from either
        // callback.
        super.a();
        activity.openReadPolicy();
    }

    @Override
    public void c() {
        super.c();

    }

    @Override
    public void d() {
        if ( ad.b() ) {
            ad.c();
        }
    }

    @Override
    public void e() {
        super.e();

    }


    @Override
    public void a(int error) {
        super.a( error );
        activity.openReadPolicy();
    }
}
