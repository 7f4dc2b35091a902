/*
 * Receives com.facebook.ads banner events for WatchAndEarnActivity. Each of the four callbacks is
 * empty, so ad loads, errors, clicks and impressions leave the watch-and-earn screen unchanged.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class WatchAndEarnAdListener implements AdListener {

    final WatchAndEarnActivity activity;
    WatchAndEarnAdListener( WatchAndEarnActivity activity ) {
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
