/*
 * AdMob listener bound to one HomeActivity, so navigation waits until the user has dismissed the
 * ad.
 */
package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;

/**
 * Only onAdClosed() does work, calling homeActivity.openSelectedScreen(); the other overrides pass through
 * or do nothing.
 */
class HomeAdListener extends AdListener {
    final HomeActivity homeActivity;

    HomeAdListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    /**
     * A failed load only defers to the base class, so openSelectedScreen() is not reached and
     * nothing navigates from here in that case.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        homeActivity.openSelectedScreen();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public void onAdLoaded() {
    }
}
