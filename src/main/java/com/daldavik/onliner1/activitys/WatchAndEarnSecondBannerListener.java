/*
 * Receives com.facebook.ads events for WatchAndEarnActivity's second banner. All four callback
 * bodies are empty, so load, error, click and impression events have no effect on the activity or
 * its state.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class WatchAndEarnSecondBannerListener implements AdListener {

    final WatchAndEarnActivity activity;
    WatchAndEarnSecondBannerListener( WatchAndEarnActivity activity ) {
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
