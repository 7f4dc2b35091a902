/*
 * Listener for a JackpotActivity's third banner ad. Every callback body is empty, so failures,
 * loads, clicks and impressions pass without any effect on the activity.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class JackpotThirdBannerListener implements AdListener {
    final JackpotActivity activity;

    JackpotThirdBannerListener(JackpotActivity jackpotActivity) {
        activity = jackpotActivity;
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
