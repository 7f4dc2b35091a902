/*
 * Turns the server's JSON reply into local state and screen changes according to its status. On
 * success it updates the stored balance and impression counts, marks the current slot done and
 * loads an AdMob interstitial. On session_expired it opens a session dialog, and any other status
 * shows the message. HTTP errors and network failures are only logged.
 */
package com.daldavik.onliner1.activitys;

import okhttp3.ResponseBody;

import app.impression.ImpressionFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to the impression task report (HostIMPData) of ImpressionDisplayActivity. On success it
 * stores the balance and impression counts, marks the slot done and shows an interstitial, after
 * which AlertAdListener shows the server's message and OK finishes the screen.
 */
class ImpressionWalletCallback implements Callback<ResponseBody> {
    final ImpressionDisplayActivity activity;

    ImpressionWalletCallback(ImpressionDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-2xx reply is logged and processing ends here, with no dialog shown to the user.
        if (!response.isSuccessful()) {
            Logger.info("msg", "HostIMPData Resp FAIL ");
            return;
        }
        try {
            JSONObject json = new JSONObject(response.body().string());
            // message is read before status, so a reply without it throws JSONException and none
            // of the branches runs.
            String message = json.getString("message");
            if (json.getString("status").equals("success")) {
                AdConfig.ImpressionStats.message = message;
                // The balance is stored in AdConfig and then copied into mApp, so both hold the
                // same string.
                AdConfig.BalanceData.balance = json.getString("balance");
                mApp.setBalance(AdConfig.BalanceData.balance);
                // A missing key throws here after the balance has already been stored, which
                // leaves the impression counts unchanged.
                AdConfig.ImpressionStats.totalImpression = json.getString("totalImpression");
                AdConfig.ImpressionStats.successImpression = json.getString("successImpression");
                AdConfig.ImpressionStats.failImpression = json.getString("failImpression");
                mApp.setTotalImpression(AdConfig.ImpressionStats.totalImpression);
                mApp.setSuccessImpression(AdConfig.ImpressionStats.successImpression);
                mApp.setFailImpression(AdConfig.ImpressionStats.failImpression);
                // Marks the slot done in ImpressionFragment's preferences; for example, slot 3
                // writes key3 = connect3. commit writes it before the ad starts loading.
                ImpressionFragment.prefsEditor.putString("key" + ImpressionFragment.currentSlot, "connect" + ImpressionFragment.currentSlot);
                ImpressionFragment.prefsEditor.commit();

                // AdMob is used here whatever the stored ad type, and the reply JSON is passed to
                // AlertAdListener along with the ad.
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice(activity.getResources().getString(R.string.devise_test_id));
                InterstitialAd interstitialAd = new InterstitialAd(activity);
                interstitialAd.setAdListener(new AlertAdListener(this, interstitialAd, json));
                interstitialAd.setAdUnitId(mApp.getAdmobInterstitial());
                interstitialAd.loadAd(builder.build());
            } else if (json.getString("status").equals("session_expired")) {
                activity.loader = new AppUtils.SessionExpireDialog(activity, message);
                // The dialog is not cancelable, so Back cannot dismiss it; it is kept in the
                // activity's loader field.
                activity.loader.setCancelable(false);
                activity.loader.show();
            } else {
                AppUtils.showMessageDialog(activity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
    }
}
