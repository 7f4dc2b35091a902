/*
 * Processes the balance-transfer reply for NotUseBalanceRequestActivity. On "success" it stores
 * the returned message and balance in the static AdConfig.BalanceData fields, pushes the balance
 * into mApp, shows it in balanceView and then shows the message in a dialog. "session_expired"
 * builds a non-cancelable session dialog, stores it in activity.callback and shows it. Any other
 * status shows the server message in a dialog, while HTTP errors and transport failures are only
 * logged.
 */
package com.daldavik.onliner1.activitys;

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

class BalanceTransferCallback implements Callback<ResponseBody> {

    final NotUseBalanceRequestActivity activity;
    BalanceTransferCallback( NotUseBalanceRequestActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject( response.body().string() );
                if ( jsonObject.getString( "status" ).equals( "success" ) ) {
                    // AdConfig.BalanceData fields are static, so these values outlive this
                    // callback and the activity.
                    AdConfig.BalanceData.message = jsonObject.getString( "message" );
                    AdConfig.BalanceData.balance = jsonObject.getString( "balance" );
                    mApp.setBalance(AdConfig.BalanceData.balance);
                    // The view is set from mApp.getBalance() after setBalance, so it shows the
                    // value mApp holds rather than the raw JSON string.
                    activity.balanceView.setText(mApp.getBalance());
                    Logger.info( "msg", "balanceTransferRequestResp() - BalanceTransferRequest balance :- " + AdConfig.BalanceData.balance );
                    AppUtils.showMessageDialog(activity, AdConfig.BalanceData.message);

                }else if ( jsonObject.getString("status").equals("session_expired") ){
                    String message = jsonObject.getString("message");

                    // The new dialog replaces any earlier one held in activity.callback, which
                    // lets the activity reach the dialog that is currently showing.
                    activity.callback = new AppUtils.SessionExpireDialog(activity, message);

                    activity.callback.setCancelable(false);
                    activity.callback.show();
                }else {
                    String message = jsonObject.getString("message");
                    AppUtils.showMessageDialog(activity, message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.info( "msg", "balanceRequestResp() Resp FAIL " );
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Only logs the error; no dialog or message is shown to the user.
        Logger.error( "msg", "onFailure: ERROR > " + t.toString() );
    }
}
