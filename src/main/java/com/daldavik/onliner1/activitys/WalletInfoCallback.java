/*
 * Completes the wallet request queued by CustomPaymentRequestActivity.loadWalletInfo, dismissing
 * the progress dialog on every outcome. On status "success", nine wallet values are copied into
 * the static AdConfig.WalletData fields, and my credit and welcome coin are shown on the activity.
 * Any other status shows the server message in a message dialog. A transport failure shows the
 * network error dialog.
 */
package com.daldavik.onliner1.activitys;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.AppUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

class WalletInfoCallback implements Callback<ResponseBody> {
    final CustomPaymentRequestActivity activity;

    WalletInfoCallback(CustomPaymentRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
        try {
            // Wrapped so that a dismissal error still lets the network error dialog appear.
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showNetworkErrorDialog(activity);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
        try {

            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response.isSuccessful()) {
            try {
                // Fields are assigned one by one, so a missing later key makes JSONException stop
                // the copy. Earlier WalletData fields then hold new values, later ones keep their
                // old values, and the two text views are not updated.
                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                if (jsonRESULTS.getString("status").equals("success")) {

                    AdConfig.WalletData.message = jsonRESULTS.getString("message");
                    AdConfig.WalletData.totalCredit = jsonRESULTS.getString("total_credit");
                    AdConfig.WalletData.myCredit = jsonRESULTS.getString("my_credit");
                    AdConfig.WalletData.welcomeCoin = jsonRESULTS.getString("welcome_coin");
                    AdConfig.WalletData.friendCredit = jsonRESULTS.getString("friend_credit");
                    AdConfig.WalletData.installCredit = jsonRESULTS.getString("install_credit");
                    AdConfig.WalletData.referralCredit = jsonRESULTS.getString("referral_credit");
                    AdConfig.WalletData.pendingWithdrawal = jsonRESULTS.getString("pending_withdrawal");
                    AdConfig.WalletData.totalWithdrawal = jsonRESULTS.getString("total_withdrawal");

                    Logger.info("msg", "getWalletinfoResp() - message :- " + AdConfig.WalletData.message);
                    // Only two of the nine values reach the screen; the rest stay in
                    // AdConfig.WalletData.
                    activity.myCreditText.setText("" + AdConfig.WalletData.myCredit);
                    activity.welcomeCoinText.setText("" + AdConfig.WalletData.welcomeCoin);

                } else {
                    String message = jsonRESULTS.getString("message");
                    AppUtils.showMessageDialog(activity, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Non-2xx replies are only logged; the dialog is already dismissed.
            Logger.info("msg", "getWalletinfo Resp FAIL ");
        }
    }
}
