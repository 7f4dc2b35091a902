package app.impression;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Listener for the interstitial loaded after a payment request; only d() adds behaviour.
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
    public void a() {
        super.a();
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void d() {
        // The ad is shown only when b() is true; the other callbacks just call super.
        if (this.interstitialAd.b()) {
            this.interstitialAd.show();
        }
    }

    @Override
    public void e() {
        super.e();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }
}
