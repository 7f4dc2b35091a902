/*
 * Receives com.facebook.ads banner events for TelegramActivity. All four callbacks are empty, so
 * ad loading, failures, clicks and impressions do not change anything on the Telegram screen.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class TelegramActivityAdListener implements AdListener {

    final TelegramActivity activity;
    TelegramActivityAdListener( TelegramActivity activity ) {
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
