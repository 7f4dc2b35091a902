// Local stand-in for the Google Mobile Ads SDK (the real one can't be used here).
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** A rewarded video ad, obtained from {@code MobileAds.getRewardedVideoAdInstance(Context)}. */
public interface RewardedVideoAd {
    void loadAd(String adUnitId, AdRequest adRequest);

    void show();

    boolean isLoaded();

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void resume(Context context);

    void pause(Context context);

    void destroy(Context context);
}
