/*
 * Receives callbacks for a Facebook ads SDK ad on behalf of an ImpressionDisplayActivity; every
 * callback body is empty, so load, error, click and impression events have no effect.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class ImpressionSecondBannerListener implements AdListener {
    final ImpressionDisplayActivity activity;

    ImpressionSecondBannerListener(ImpressionDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
