/*
 * Receives com.facebook.ads banner events for CashBackCoinOffer. Every callback body is empty, so
 * ad loads, errors, clicks and impressions have no effect on the offer screen.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class CashBackCoinOfferAdListener implements AdListener {

    final CashBackCoinOffer offer;
    CashBackCoinOfferAdListener( CashBackCoinOffer offer ) {
        this.offer = offer;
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
