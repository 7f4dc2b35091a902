// Local stand-in for the Facebook Audience Network SDK (the real one can't be used here).
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdDialog;

/** An interstitial: loads on the main looper, shows as a full-screen "Ad" dialog, is used up by showing it. */
public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private Dialog dialog;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.listener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = placementId != null && !placementId.isEmpty();
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError("No placement id"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the loaded ad; returns false (and does nothing) when none is loaded. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        dialog = AdDialog.show(context, () -> {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        }, () -> {
            dialog = null;
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        });
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        }
        return true;
    }

    public void destroy() {
        listener = null;
        loaded = false;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
