package app.impression;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Listener for the interstitial loaded after a payment request; only onAdLoaded() adds behaviour.
 */
class PaymentAdListener extends AdListener {
    final CustomPaymentFragment outer;
    final InterstitialAd interstitialAd;

    PaymentAdListener(CustomPaymentFragment customPaymentFragment, InterstitialAd interstitialAd) {
        super();
        this.outer = customPaymentFragment;
        this.interstitialAd = interstitialAd;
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
        // The ad is shown only when isLoaded() is true; the other callbacks just call super.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }
}
