/*
 * Handles the spin task reply for SpinGameActivity, first dismissing the progress dialog. On
 * status "success" it stores the message in AdConfig.ImpressionStats, the balance in
 * AdConfig.BalanceData and mApp, and the remaining and successful spin counts in mApp. It then
 * shows the remaining spins and the balance on the activity. "session_expired" opens a
 * non-cancelable SessionExpireDialog, and any other status goes to showMessageDialogAndFinish with
 * the server message. A transport failure dismisses the dialog and shows the network error dialog.
 */
package com.daldavik.onliner1.activitys;

import android.util.Log;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.mApp;
import com.daldavik.onliner1.utils.AppUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

class SpinTaskCallback implements Callback<ResponseBody> {
    final SpinGameActivity activity;

    SpinTaskCallback(SpinGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e("msg", "onFailure: ERROR > " + t.toString());
        AppUtils.dismissProgressDialog();
        AppUtils.showNetworkErrorDialog(activity);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
        try {

            // The dismissal is wrapped so that a failure there still lets the reply be processed.
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response.isSuccessful()) {
            try {
                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                System.out.println(response.body().string());
                if (jsonRESULTS.getString("status").equals("success")) {

                    AdConfig.ImpressionStats.message = jsonRESULTS.getString("message");
                    AdConfig.BalanceData.balance = jsonRESULTS.getString("balance");
                    mApp.setRemainSpin(jsonRESULTS.getString("remainSpin"));
                    mApp.setSuccesSpin(jsonRESULTS.getString("successSpin"));
                    activity.energyText.setText(mApp.getRemainSpin());

                    mApp.setBalance(AdConfig.BalanceData.balance);
                    // The balance is shown after the currency symbol resource and a space, e.g.
                    // symbol + " " + "120".
                    activity.balanceText.setText(activity.getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());
                } else if (jsonRESULTS.getString("status").equals("session_expired")) {
                    String message = jsonRESULTS.getString("message");
                    activity.sessionExpireDialog = new AppUtils.SessionExpireDialog(activity, message);
                    activity.sessionExpireDialog.setCancelable(false);
                    activity.sessionExpireDialog.show();
                } else {
                    String message = jsonRESULTS.getString("message");
                    AppUtils.showMessageDialogAndFinish(activity, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Non-2xx replies are only logged; the dialog is already gone and nothing else is
            // updated.
            Log.w("msg", "getTask Resp FAIL ");
        }
    }
}
