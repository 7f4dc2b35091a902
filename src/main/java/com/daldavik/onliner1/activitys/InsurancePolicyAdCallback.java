/*
 * Google Mobile Ads interstitial listener for InsurancePolicyActivity. It shows the ad as soon as
 * it reports loaded, so the user sees it without a further tap. The remaining callbacks pass
 * through to the superclass, apart from the two that lead to the policy page.
 */
package com.daldavik.onliner1.activitys;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class InsurancePolicyAdCallback extends AdListener {
    final InterstitialAd ad;
    final InsurancePolicyActivity activity;
    InsurancePolicyAdCallback(InsurancePolicyActivity activity, InterstitialAd ad ) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onAdClosed() {
        // Both onAdClosed() and onAdFailedToLoad(int) end in openReadPolicy, so the policy page opens from either
        // callback.
        super.onAdClosed();
        activity.openReadPolicy();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();

    }

    @Override
    public void onAdLoaded() {
        // show() is called only after isLoaded() confirms the ad is ready.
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
        super.onAdFailedToLoad( error );
        // Without this call, a failed load would leave the user on the list with no policy opened.
        activity.openReadPolicy();
    }
}
