/*
 * Facebook ad listener for the Telegram screen. Every callback is empty, so ad events cause no
 * action.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class TelegramAdListener implements AdListener {
    /**
     * Owning screen, which no callback here reads.
     */
    final TelegramActivity activity;

    TelegramAdListener(TelegramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
