/*
 * Listener for MyTaskActivity's second banner. Like the first banner's listener, it leaves every
 * callback empty, so none of the banner's events has any effect.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class MyTaskSecondBannerListener implements AdListener {
    final MyTaskActivity activity;

    MyTaskSecondBannerListener(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
