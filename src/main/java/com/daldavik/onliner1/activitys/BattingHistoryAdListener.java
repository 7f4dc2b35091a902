/*
 * Facebook banner AdListener kept for MyCricketBattingHistoryActivity; it stores the activity but
 * every callback (load, error, click, impression) has an empty body, so ad events change nothing.
 */
package com.daldavik.onliner1.activitys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class BattingHistoryAdListener implements AdListener {
    final MyCricketBattingHistoryActivity activity;

    BattingHistoryAdListener(MyCricketBattingHistoryActivity activity) { this.activity = activity; }

    @Override public void onAdLoaded(Ad ad) { }

    @Override public void onError(Ad ad, AdError adError) { }

    @Override public void onAdClicked(Ad ad) { }

    @Override public void onLoggingImpression(Ad ad) { }
}
