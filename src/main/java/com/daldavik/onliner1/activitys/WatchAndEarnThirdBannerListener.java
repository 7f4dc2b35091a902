/*
 * Third banner ad listener for a WatchAndEarnActivity. Its four callbacks have empty bodies, so an
 * ad error, a load, a click or an impression triggers nothing in the activity.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class WatchAndEarnThirdBannerListener implements AdListener {
    final WatchAndEarnActivity activity;

    WatchAndEarnThirdBannerListener(WatchAndEarnActivity watchAndEarnActivity) {
        activity = watchAndEarnActivity;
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
