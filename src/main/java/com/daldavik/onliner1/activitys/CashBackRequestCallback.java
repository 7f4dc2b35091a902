/*
 * Handles a server reply for a CashBackCoinOffer screen. On a success status it stores the message
 * and the new balance in AdConfig.BalanceInfo and in mApp, then shows the balance in both
 * HomeActivity's static view and the offer's view, then shows the message. A session_expired
 * status opens a cancelable session dialog, and other statuses show the server message. A network
 * failure closes the progress dialog and shows the network error dialog.
 */
package com.daldavik.onliner1.activitys;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CashBackRequestCallback implements Callback<ResponseBody> {
    final CashBackCoinOffer offer;

    CashBackRequestCallback(CashBackCoinOffer offer) {
        this.offer = offer;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        Logger.error("msg", "onFailure: ERROR > " + throwable.toString());
        try {
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showNetworkErrorDialog(offer);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                // Success needs both message and balance. The message is stored first, so if
                // balance is missing, getString throws after that store but before any view
                // changes.
                if (jsonObject.getString("status").equals("success")) {
                    AdConfig.BalanceInfo.message = jsonObject.getString("message");

                    Logger.debug("msg", "saveDomesticRequest -  msg :- " + AdConfig.BalanceInfo.message);

                    AdConfig.BalanceInfo.balance = jsonObject.getString("balance");

                    mApp.setBalance(jsonObject.getString("balance"));
                    // homeBalance is a static field on HomeActivity, so it must hold a view when
                    // this reply arrives. Both views show the same stored value.
                    HomeActivity.homeBalance.setText(mApp.getBalance());
                    offer.myBalanceText.setText(mApp.getBalance());


                    Logger.debug("msg", "balanceTransferRequestResp() - BalanceTransferRequest balance :- " + AdConfig.BalanceInfo.balance);

                    // The dialog shows the message just saved in AdConfig.BalanceInfo, so it
                    // matches what was logged above.
                    AppUtils.showMessageDialog(offer, AdConfig.BalanceInfo.message);

                } else if (jsonObject.getString("status").equals("session_expired")) {
                    String msg = jsonObject.getString("message");

                    offer.sessionDialog = new AppUtils.SessionExpireDialog(offer, msg);
                    // Being cancelable, this dialog can be closed with Back.
                    offer.sessionDialog.setCancelable(true);
                    offer.sessionDialog.show();
                } else {
                    String msg = jsonObject.getString("message");
                    Logger.debug("msg", "fail - error_message :- " + jsonObject.getString("message"));
                    AppUtils.showMessageDialog(offer, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A non-2xx reply is only logged. The progress dialog was already closed above, and no
            // message is shown.
            Logger.debug("msg", "balanceRequestResp() Resp FAIL ");
        }
    }
}
