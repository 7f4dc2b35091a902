/*
 * Retrofit callback for the wallet request of Task1Activity. When the status is "success", it
 * copies the message, the balance and the total, success and fail impression counts into
 * AdConfig's static holders. It also saves the balance through mApp and shows the message as a
 * success toast. On "session_expired" it reads the message and does nothing more. Any other status
 * shows a non-cancelable alert whose OK button is handled by FinishOnClickListener.
 */
package com.daldavik.onliner1.activitys;

import android.app.AlertDialog;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class Task1WalletCallback implements Callback<ResponseBody> {
    final Task1Activity activity;

    Task1WalletCallback(Task1Activity activity) { this.activity = activity; }

    /**
     * Transport failures are only logged; no balance or counts change.
     */
    @Override public void onFailure(Call<ResponseBody> call, Throwable error) { Logger.error("msg", "onFailure: ERROR > " + error.toString()); }

    @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {

            try {

                JSONObject jobj = new JSONObject(response.body().string());
                if (jobj.getString("status").equals("success")) {


                    // getString throws JSONException on a missing key: fields assigned before it
                    // keep their new values, later ones keep their old ones, and the toast is
                    // skipped.
                    AdConfig.ImpressionStats.message = jobj.getString("message");
                    AdConfig.BalanceData.balance = jobj.getString("balance");
                    mApp.setBalance(AdConfig.BalanceData.balance);

                    AdConfig.ImpressionStats.totalImpression = jobj.getString("totalImpression");
                    AdConfig.ImpressionStats.successImpression = jobj.getString("successImpression");
                    AdConfig.ImpressionStats.failImpression = jobj.getString("failImpression");

                    // Wrapped so a failure to show the toast cannot escape after the data has been
                    // stored.
                    try {
                        AppUtils.showToast(activity, AdConfig.ImpressionStats.message, TastyToast.SUCCESS);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // Returning here means the alert below is reached only for statuses other than
                    // success and session_expired.
                    return;
                }
                if (jobj.getString("status").equals("session_expired")) {
                    // The value is read and discarded; a missing message still throws into the
                    // outer catch.
                    jobj.getString("message");
                    return;
                }
                try {
                    // msg stays null when the response has no message, and the alert is then shown
                    // without text.
                    String msg = null;
                    try {
                        msg = jobj.getString("message");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // setCancelable(false) leaves the OK button as the only way out of the alert.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setIcon(R.drawable.ic_alert).setTitle("Alert Me")
                                                                                    .setCancelable(false)
                                                                                    .setMessage(msg)
                                                                                    .setPositiveButton("OK", new FinishOnClickListener(this));
                    builder.show();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.debug("msg", "getWalletinfoResp Resp FAIL ");
        }
    }
}
