package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.a_2;

/**
 * Only a() does work, calling homeActivity.openSelectedScreen(); the other overrides pass through
 * or do nothing.
 */
class HomeAdListener extends a_2 {
    final HomeActivity homeActivity;

    HomeAdListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void a(int errorCode) {
        super.a(errorCode);
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void a() {
        super.a();
        homeActivity.openSelectedScreen();
    }

    @Override
    public void e() {
        super.e();
    }

    @Override
    public void d() {
    }
}
