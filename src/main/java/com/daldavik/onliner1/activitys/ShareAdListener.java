/*
 * Ad listener for a ShareActivity. All four callbacks are empty, so an error, a load, a click or
 * an impression leaves the share screen as it is.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class ShareAdListener implements AdListener {
    final ShareActivity activity;

    ShareAdListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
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
