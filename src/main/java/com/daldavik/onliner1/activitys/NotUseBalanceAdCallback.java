/*
 * Google Mobile Ads interstitial listener for NotUseBalanceRequestActivity that shows the ad
 * passed to its constructor once it finishes loading. Closing the ad or failing to load it
 * triggers no navigation, so the user stays on the balance request screen.
 */
package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class NotUseBalanceAdCallback extends AdListener {
    final InterstitialAd ad;
    final NotUseBalanceRequestActivity activity;
    NotUseBalanceAdCallback( NotUseBalanceRequestActivity activity, InterstitialAd ad ) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();

    }

    @Override
    public void onAdLoaded() {
        // Calls ad.show() only when ad.isLoaded() returns true. Every other callback defers to the
        // superclass.
        if ( ad.isLoaded() ) {
            ad.show();
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();

    }


    @Override
    public void onAdFailedToLoad(int error) {
        // A load failure is handed to the superclass only; the user carries on without seeing an
        // ad.
        super.onAdFailedToLoad( error );
    }
}
