/*
 * Loads wallet totals for WalletActivity. On "success" it copies nine string fields from the JSON
 * into the static AdConfig.WalletData holder and shows three of them, total, earned and welcome
 * points, in the activity's text views. Other statuses show the server message in a dialog. Parse
 * errors, HTTP errors and transport failures are only printed or logged, leaving the views
 * unchanged.
 */
package com.daldavik.onliner1.activitys;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class WalletInfoResponseCallback implements Callback<ResponseBody> {

    final WalletActivity activity;
    WalletInfoResponseCallback( WalletActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject( response.body().string() );
                if ( jsonObject.getString( "status" ).equals( "success" ) ) {

                    // All nine keys must be present. A missing key throws JSONException at that
                    // getString, which leaves the fields before it already overwritten and none of
                    // the text views updated.
                    AdConfig.WalletData.message = jsonObject.getString( "message" );
                    AdConfig.WalletData.totalCredit = jsonObject.getString( "total_credit" );
                    AdConfig.WalletData.myCredit = jsonObject.getString( "my_credit" );
                    AdConfig.WalletData.welcomeCoin = jsonObject.getString( "welcome_coin" );
                    AdConfig.WalletData.friendCredit = jsonObject.getString( "friend_credit" );
                    AdConfig.WalletData.installCredit = jsonObject.getString( "install_credit" );
                    AdConfig.WalletData.referralCredit = jsonObject.getString( "referral_credit" );
                    AdConfig.WalletData.pendingWithdrawal = jsonObject.getString( "pending_withdrawal" );
                    AdConfig.WalletData.totalWithdrawal = jsonObject.getString( "total_withdrawal" );

                    Logger.info( "msg", "getWalletinfoResp() - message :- " + AdConfig.WalletData.message );
                    // Only these three values are displayed, and the others are only stored. For
                    // example, total_credit "250" shows as "Total Point : 250".
                    activity.totalCreditText.setText( "Total Point : " + AdConfig.WalletData.totalCredit );
                    activity.myCreditText.setText( "Earn Point : " + AdConfig.WalletData.myCredit );
                    activity.welcomeCoinText.setText( "Welcome Point : " + AdConfig.WalletData.welcomeCoin );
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
            Logger.info( "msg", "getWalletinfo Resp FAIL " );
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Only logs the failure; the wallet text views keep whatever they showed before.
        Logger.error( "msg", "onFailure: ERROR > " + t.toString() );
    }
}
