/*
 * Ad listener tied to a CustomPaymentRequestActivity; every callback body is empty, so loading,
 * clicks, errors and impressions of the ad it is attached to cause no action.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class CustomPaymentAdListener implements AdListener {
    final CustomPaymentRequestActivity activity;

    CustomPaymentAdListener(CustomPaymentRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
