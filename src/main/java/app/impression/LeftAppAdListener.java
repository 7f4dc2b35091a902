package app.impression;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;

/**
 * Listener for the interstitial opened from a click slot; it records the outcome through
 * mApp.setClickConfigAds.
 */
class LeftAppAdListener extends AdListener {
    final SlotClickListener outer;
    final InterstitialAd interstitialAd;

    LeftAppAdListener(SlotClickListener slotClickListener, InterstitialAd interstitialAd) {
        super();
        this.outer = slotClickListener;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        // onAdLeftApplication() stores "111aaa"; the log calls this left application.
        mApp.setClickConfigAds("111aaa");
        Logger.info("msg", "onAdLeftApplication() ");
    }

    @Override
    public void onAdLoaded() {
        // Shown only when isLoaded() is true.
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
        // A failed load stores "111", so it differs from the value set in onAdLeftApplication().
        mApp.setClickConfigAds("111");
    }
}
