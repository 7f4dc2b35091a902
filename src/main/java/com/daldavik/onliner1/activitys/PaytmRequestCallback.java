/*
 * Retrofit callback for CustomPaymentRequestActivity's payment request. Both paths dismiss the
 * progress dialog first. A successful reply updates AdConfig.BalanceData, mApp, the static home
 * label and this screen's two labels, then clears the amount. A non-success status shows the
 * server message. Parse or read errors show the network dialog, and non-2xx replies are only
 * logged.
 */
package com.daldavik.onliner1.activitys;

import android.annotation.SuppressLint;

import okhttp3.ResponseBody;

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
 * Handles the reply to a payment request: on success it stores the new balance, updates the labels
 * here and on the home screen, shows the message and clears the amount.
 */
class PaytmRequestCallback implements Callback<ResponseBody> {

    final CustomPaymentRequestActivity activity;

    PaytmRequestCallback(CustomPaymentRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
        // Any exception from dismissing is printed so the network dialog still appears.
        try {
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showNetworkErrorDialog(activity);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response.isSuccessful()) {
            try {
                // Any failure to read the body goes to the IOException handler.
                JSONObject json = new JSONObject(response.body().string());
                if (json.getString("status").equals("success")) {
                    AdConfig.BalanceData.message = json.getString("message");
                    Logger.info("msg", "saveDomesticRequest -  msg :- " + AdConfig.BalanceData.message);

                    // The balance is kept as the string received, with no number parsing, so any
                    // format the server sends is shown as is.
                    AdConfig.BalanceData.balance = json.getString("balance");
                    Logger.info("msg", "saveDomesticRequest -  balance :- " + AdConfig.BalanceData.balance);
                    // Stored in mApp first, because the two labels below read it back through
                    // getBalance.
                    mApp.setBalance(AdConfig.BalanceData.balance);

                    // The home screen's label is updated through a static field and gets the bare
                    // value, without the rupee prefix used below.
                    HomeActivity.homeBalance.setText(AdConfig.BalanceData.balance);
                    activity.balanceText.setText("\u20B9." + mApp.getBalance());
                    activity.balance2Text.setText("\u20B9." + mApp.getBalance());

                    AppUtils.showMessageDialog(activity, AdConfig.BalanceData.message);
                    // The amount is cleared only on success; after an error the user's entry is
                    // kept.
                    activity.clearAmount();

                } else {
                    String errorMessage = json.getString("message");
                    Logger.info("msg", "fail - error_message :- " + json.getString("message"));
                    // The server's own message explains the refusal; the balance and labels stay
                    // unchanged.
                    AppUtils.showMessageDialog(activity, errorMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing key stops the updates at that point. For example, if "message" is
                // present but "balance" is missing, BalanceData.message is already set but the
                // labels are untouched.
                AppUtils.showNetworkErrorDialog(activity);
            } catch (IOException e) {
                e.printStackTrace();
                AppUtils.showNetworkErrorDialog(activity);
            }
        } else {
            // Non-2xx replies are only logged: no dialog is shown and the amount is kept.
            Logger.info("msg", "balanceRequestResp() Resp FAIL ");
        }
    }
}
