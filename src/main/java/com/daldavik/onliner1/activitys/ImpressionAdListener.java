/*
 * Receives Facebook ad events for ImpressionDisplayActivity, but each of its four callbacks has an
 * empty body, so loading, errors, clicks and logged impressions have no effect on the activity.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class ImpressionAdListener implements AdListener {

    final ImpressionDisplayActivity activity;

    ImpressionAdListener(ImpressionDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ad loaded callback
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }
}
