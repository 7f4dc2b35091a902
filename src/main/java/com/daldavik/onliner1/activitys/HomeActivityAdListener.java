/*
 * Receives Facebook Audience Network ad callbacks for a HomeActivity but ignores them: all four
 * callback bodies are empty, so errors, loads, clicks and impressions change nothing.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class HomeActivityAdListener implements AdListener {
    final HomeActivity activity;

    HomeActivityAdListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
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
