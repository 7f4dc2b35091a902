package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Every callback is empty, so banner load errors, loads, clicks and impressions leave the activity
 * untouched.
 */
class InsurancePolicyAdListener implements AdListener {

    final InsurancePolicyActivity activity;
    InsurancePolicyAdListener( InsurancePolicyActivity activity ) {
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
