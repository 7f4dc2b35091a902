/*
 * Drives one AdMob interstitial from load to exit. onAdLoaded shows the ad once isLoaded()
 * confirms it. An alert then follows whether the ad was closed or failed to load, so the user sees
 * the server message either way. The owner supplies the activity that hosts the alert, and the OK
 * listeners finish that same activity.
 */
package com.daldavik.onliner1.activitys;

import android.app.AlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the server "message" in a non-cancelable alert from both onAdClosed() and onAdFailedToLoad. OK on
 * that alert finishes the activity.
 */
class AlertAdListener extends AdListener
{
    /**
     * Supplies the activity that both alerts attach to; ExitOkClickListener and
     * ExitAdFailedClickListener reach it through owner.owner to finish it.
     */
    final ImpressionWalletCallback owner;
    final InterstitialAd interstitialAd;
    final JSONObject      response;

    AlertAdListener(ImpressionWalletCallback impressionWalletCallback, InterstitialAd interstitialAd, JSONObject response)
    {
        this.owner = impressionWalletCallback;
        this.interstitialAd = interstitialAd;
        this.response = response;
    }

    @Override
    public void onAdClosed()
    {
        super.onAdClosed();
        // If "message" is missing, message stays null and the alert shows no message text.
        String message = null;
        try
        {
            message = response.getString("message");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        new AlertDialog.Builder(owner.activity).setIcon(R.drawable.ic_alert).setTitle("Alert Me").setCancelable(false).setMessage(message).setPositiveButton("OK", new ExitOkClickListener(this)).show();
    }

    @Override
    public void onAdLeftApplication()
    {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded()
    {
        // show() is only called when the ad reports it is loaded, so an unready ad is never shown.
        if (interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
    }

    @Override
    public void onAdOpened()
    {
        super.onAdOpened();
    }

    @Override
    public void onAdFailedToLoad(int i)
    {
        super.onAdFailedToLoad(i);
        Logger.debug("full", "Admob - onAdFailedToLoad()");

        // Same lookup as in onAdClosed: a missing "message" key only prints the stack trace and
        // leaves message null.
        String message = null;
        try
        {
            message = response.getString("message");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Differs from onAdClosed only in its OK listener; both listeners finish the activity.
        new AlertDialog.Builder(owner.activity).setIcon(R.drawable.ic_alert).setTitle("Alert Me").setCancelable(false).setMessage(message).setPositiveButton("OK", new ExitAdFailedClickListener(this)).show();
    }
}
