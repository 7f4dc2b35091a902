// Local stand-in for the Google Mobile Ads SDK (the real one can't be used here).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * The rewarded video behind {@link MobileAds#getRewardedVideoAdInstance}: shown as the "Ad" dialog, it rewards
 * one "coins" item once it has run {@link #LENGTH_MS} of main-looper time, unless it was closed before.
 */
final class LocalRewardedVideoAd implements RewardedVideoAd {
    /**
     * This stub uses a fixed play time; the real SDK rewards when the served video finishes,
     * whatever its length.
     */
    static final long LENGTH_MS = 5000;

    private static final RewardItem REWARD = new RewardItem() {
    };

    private final Context context;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    LocalRewardedVideoAd(Context context) {
        this.context = context;
    }

    @Override
    public void loadAd(String adUnitId, AdRequest adRequest) {
        AdDialog.main().post(() -> {
            // Any non-empty id loads here without a network request; the real SDK fetches an ad
            // and can fail for other reasons.
            loaded = adUnitId != null && !adUnitId.isEmpty();
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_INVALID_REQUEST);
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Handler main = AdDialog.main();
        Runnable completed = () -> {
            if (listener != null) {
                listener.onRewardedVideoCompleted();
                listener.onRewarded(REWARD);
            }
        };
        AdDialog.show(context, () -> {
            if (listener != null) {
                listener.onRewardedVideoAdLeftApplication();
            }
        }, () -> {
            main.removeCallbacks(completed);
            if (listener != null) {
                listener.onRewardedVideoAdClosed();
            }
        });
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
        }
        main.postDelayed(completed, LENGTH_MS);
    }

    @Override
    public void setRewardedVideoAdListener(RewardedVideoAdListener rewardedVideoAdListener) {
        this.listener = rewardedVideoAdListener;
    }

    @Override
    public void resume(Context context) {
    }

    @Override
    public void pause(Context context) {
    }

    @Override
    public void destroy(Context context) {
        listener = null;
    }
}
