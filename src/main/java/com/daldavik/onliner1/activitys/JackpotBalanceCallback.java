/*
 * Handles the server reply to a jackpot balance request for JackpotActivity. On a success status
 * it copies the message, balance and impression counts into AdConfig fields and mApp, shows the
 * balance after the rupee string resource, and records the activity's todayDate as the scratch
 * date. Other statuses either end the activity through a message dialog or are ignored. A network
 * failure closes the progress dialog and shows a network error dialog.
 */
package com.daldavik.onliner1.activitys;

import android.util.Log;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class JackpotBalanceCallback implements Callback<ResponseBody> {
    final JackpotActivity activity;

    JackpotBalanceCallback(JackpotActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // The dismissal is wrapped so that a failure to close the progress dialog does not
            // stop the reply from being processed.
            AppUtils.dismissProgressDialog();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (response.isSuccessful()) {
            try {
                JSONObject jSONObject = new JSONObject(response.body().string());
                System.out.println(response.body().string());
                // Keys are read with getString, so a missing status, message, balance or
                // impression key throws JSONException, which is only printed.
                if (jSONObject.getString("status").equals("success")) {
                    AdConfig.ImpressionStats.message = jSONObject.getString("message");
                    AdConfig.BalanceData.balance = jSONObject.getString("balance");
                    mApp.setRemainImp(jSONObject.getString("remainImpression"));
                    mApp.setSuccessImpression(jSONObject.getString("successImpression"));
                    // mApp gets the same balance string that is stored in AdConfig.BalanceData,
                    // and the label below reads it back from mApp.
                    mApp.setBalance(AdConfig.BalanceData.balance);
                    this.activity.balanceText.setText(this.activity.getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());
                    mApp.setDateScratch(this.activity.todayDate);
                } else if (jSONObject.getString("status").equals("session_expired")) {
                    jSONObject.getString("message");
                } else {
                    AppUtils.showMessageDialogAndFinish(this.activity, jSONObject.getString("message"));
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        } else {
            // A non-2xx HTTP reply only logs a warning; the progress dialog was already dismissed
            // above.
            Log.w("msg", "getTask Resp FAIL ");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        Log.e("msg", "onFailure: ERROR > " + th.toString());
        AppUtils.dismissProgressDialog();
        AppUtils.showNetworkErrorDialog(this.activity);
    }
}
