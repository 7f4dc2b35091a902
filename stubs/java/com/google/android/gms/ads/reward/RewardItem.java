// Local stand-in for the Google Mobile Ads SDK (the real one can't be used here).
package com.google.android.gms.ads.reward;

/** What a watched rewarded video grants. */
public interface RewardItem {
}
