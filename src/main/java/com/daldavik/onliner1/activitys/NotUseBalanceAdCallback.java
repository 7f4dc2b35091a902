package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.h;

class NotUseBalanceAdCallback extends a_2 {
    final h ad;
    final NotUseBalanceRequestActivity activity;
    NotUseBalanceAdCallback( NotUseBalanceRequestActivity activity, h ad ) {
        this.activity = activity;
        this.ad = ad;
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
        // Calls ad.c() only when ad.b() returns true. Every other callback defers to the
        // superclass.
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
    }
}
