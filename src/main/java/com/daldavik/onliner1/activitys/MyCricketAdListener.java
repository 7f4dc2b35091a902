/*
 * Facebook banner listener for MyCricketActivity. Each of its four callbacks has an empty body, so
 * ad errors, loads, clicks and impressions cause no change.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class MyCricketAdListener implements AdListener {
    final MyCricketActivity activity;

    MyCricketAdListener(MyCricketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {}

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
