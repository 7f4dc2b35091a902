/*
 * Receives com.facebook.ads events for ReadPolicyActivity's second banner. Every callback has an
 * empty body, so none of the load, error, click or impression events affects the policy page.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class ReadPolicySecondAdListener implements AdListener {

    final ReadPolicyActivity activity;
    ReadPolicySecondAdListener( ReadPolicyActivity activity ) {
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
