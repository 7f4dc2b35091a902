// Local stand-in for the Google Mobile Ads SDK (the real one can't be used here).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Map;
import java.util.WeakHashMap;

public final class MobileAds {
    private static final Map<Context, RewardedVideoAd> REWARDED = new WeakHashMap<>();

    private MobileAds() {
    }

    /** Accepted and ignored. */
    public static void initialize(Context context, String applicationId) {
    }

    /** One rewarded video ad per context, bound to it. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return REWARDED.computeIfAbsent(context, LocalRewardedVideoAd::new);
    }
}
