/*
 * Retrofit callback for the balance request settings call. On an HTTP success it parses the body
 * as JSON and branches on "status". On "success" it copies the string fields into the static
 * AdConfig.BalanceRequestData holder, where PointsTextWatcher later reads the charge, and then
 * fills the charge and rate labels. "session_expired" shows a non-cancelable session dialog; any
 * other status shows the server's message. Transport failures and non-2xx responses are only
 * logged.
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

class BalanceRequestCallback implements Callback<ResponseBody> {
    final NotUseBalanceRequestActivity activity;

    BalanceRequestCallback(NotUseBalanceRequestActivity balanceRequestActivity) {
        this.activity=balanceRequestActivity;
    }

    /**
     * A failed request, such as no connection or a timeout, is only logged. No dialog appears and
     * the labels keep their previous text.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        if (response.isSuccessful()) {

            try {
                // string() consumes the response stream, so the body is parsed once into resp2 and
                // every later read goes through that object.
                JSONObject resp2 = new JSONObject(response.body().string());


                if (resp2.getString("status").equals("success")) {

                    // get string data from JSON response
                    AdConfig.BalanceRequestData.message = resp2.getString("message");
                    // getString throws JSONException when a key is missing. That aborts the
                    // remaining assignments and the label updates, leaving BalanceRequestData
                    // partly updated.
                    AdConfig.BalanceRequestData.name = resp2.getString("name");
                    AdConfig.BalanceRequestData.point = resp2.getString("point");
                    AdConfig.BalanceRequestData.rate = resp2.getString("rate");
                    AdConfig.BalanceRequestData.currency = resp2.getString("currency");
                    AdConfig.BalanceRequestData.charge = resp2.getString("charge");
                    AdConfig.BalanceRequestData.chargeType = resp2.getString("charge_type");
                    AdConfig.BalanceRequestData.minimumPointSelf = resp2.getString("minimum_point_self");
                    AdConfig.BalanceRequestData.maximumPointSelf = resp2.getString("maximum_point_self");
                    AdConfig.BalanceRequestData.minimumPointReferral = resp2.getString("minimum_point_referral");
                    AdConfig.BalanceRequestData.maximumPointReferral = resp2.getString("maximum_point_referral");
                    AdConfig.BalanceRequestData.minimumPoint = resp2.getString("minimum_point");
                    AdConfig.BalanceRequestData.maximumPoint = resp2.getString("maximum_point");
                    AdConfig.BalanceRequestData.selfCoin = resp2.getString("self_coin");
                    AdConfig.BalanceRequestData.referralCoin = resp2.getString("referral_coin");
                    AdConfig.BalanceRequestData.paytmNumber = resp2.getString("paytmNumber");
                    AdConfig.BalanceRequestData.paytmMessage = resp2.getString("paytmMessage");
                    AdConfig.BalanceRequestData.mobileStatus = resp2.getString("mobile_status");
                    AdConfig.BalanceRequestData.barcodeStatus = resp2.getString("barcode_status");
                    AdConfig.BalanceRequestData.isGmail = resp2.getString("isGmail");
                    AdConfig.BalanceRequestData.isWhatsApp = resp2.getString("isWhatsApp");
                    AdConfig.BalanceRequestData.isBarcode = resp2.getString("isBarcode");
                    AdConfig.BalanceRequestData.isSelfReferral = resp2.getString("isSelfReferral");

                    Logger.debug("msg", "balanceRequestResp() - balanceRequest_point :- " + AdConfig.BalanceRequestData.point);

                    // The labels are set only after every field is stored. For example, charge
                    // "5", rate "1" and point "100" give "Transaction Charge are 5 %" and "1 Rupee
                    // = 100 Points".
                    activity.transferChargeText.setText("Transaction Charge are " + AdConfig.BalanceRequestData.charge + " %");
                    activity.rupeeToPaisaText.setText(AdConfig.BalanceRequestData.rate + " Rupee = " + AdConfig.BalanceRequestData.point + " Points");

                } else if (resp2.getString("status").equals("session_expired")){
                    String msg = resp2.getString("message");
                    // The dialog is kept in the activity's callback field. setCancelable(false)
                    // stops the user from dismissing it with back.
                    activity.callback = new AppUtils.SessionExpireDialog(activity, msg);
                    activity.callback.setCancelable(false);
                    activity.callback.show();

                } else {

                    String msg = resp2.getString("message");
                    AppUtils.showMessageDialog(activity, msg);

                }

            } catch (JSONException je) {
                // Malformed JSON and body read errors are only printed; the user sees nothing.
                je.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.debug("msg", "balanceRequestResp() Resp FAIL ");

        }


    }

}
