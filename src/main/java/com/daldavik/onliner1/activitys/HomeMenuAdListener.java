/*
 * Audience Network ad listener created for HomeMenuActivity. All four callbacks are empty, so
 * errors, loads, clicks and impressions have no effect, and the held activity reference is never
 * read.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class HomeMenuAdListener implements AdListener {
    final HomeMenuActivity homeMenuActivity;

    HomeMenuAdListener(HomeMenuActivity homeMenuActivity) {
        this.homeMenuActivity = homeMenuActivity;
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
