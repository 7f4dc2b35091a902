/*
 * Handles the reply to the payment request sent by CustomPaymentFragment.sendPaytmRequest. On a
 * success status it saves the new balance to the AdConfig.BalanceData statics and to mApp, then
 * pushes it to the home screen's balance view and to both balance fields of the fragment. It then
 * shows the server message, loads an interstitial and clears the amount. Other statuses show the
 * server message, and read or parse errors show the network error dialog.
 */
package app.impression;

import android.annotation.SuppressLint;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.activitys.HomeActivity;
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

class PaytmRequestCallback
    implements Callback<ResponseBody> {

    final CustomPaymentFragment fragment;

    PaytmRequestCallback(CustomPaymentFragment customPaymentFragment) {
        fragment = customPaymentFragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
        try {
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showNetworkErrorDialog(fragment.getActivity());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Closed on any HTTP reply; onFailure closes it too.
        try {
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response.isSuccessful()) {
            try {
                JSONObject json = new JSONObject(response.body().string());
                if (json.getString("status").equals("success")) {
                    AdConfig.BalanceData.message = json.getString("message");
                    Logger.info("msg", "saveDomesticRequest -  msg :- " + AdConfig.BalanceData.message);

                    AdConfig.BalanceData.balance = json.getString("balance");
                    Logger.info("msg", "saveDomesticRequest -  balance :- " + AdConfig.BalanceData.balance);
                    // mApp is updated before the two fragment fields below, because they read the
                    // balance back from mApp.
                    mApp.setBalance(AdConfig.BalanceData.balance);

                    // homeBalance is a static view of HomeActivity, so the home screen shows the
                    // new balance too.
                    HomeActivity.homeBalance.setText(AdConfig.BalanceData.balance);
                    fragment.balanceText.setText("\u20B9." + mApp.getBalance());
                    fragment.balance2Text.setText("\u20B9." + mApp.getBalance());

                    Logger.info("msg", "balanceTransferRequestResp() - BalanceTransferRequest balance :- " + AdConfig.BalanceData.balance);

                    // The message dialog comes first, then the interstitial load, whose
                    // PaymentAdListener shows the ad once it has loaded; the amount field is
                    // cleared only on this path.
                    AppUtils.showMessageDialog(fragment.getActivity(), AdConfig.BalanceData.message);
                    fragment.loadInterstitialAd();
                    fragment.clearAmount();

                } else {
                    // A non-success status leaves the balance fields and the typed amount
                    // untouched.
                    String errorMessage = json.getString("message");
                    Logger.info("msg", "fail - error_message :- " + json.getString("message"));
                    AppUtils.showMessageDialog(fragment.getActivity(), errorMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showNetworkErrorDialog(fragment.getActivity());
            } catch (IOException e) {
                e.printStackTrace();
                AppUtils.showNetworkErrorDialog(fragment.getActivity());
            }
        } else {
            // A non-2xx reply is only logged, with no dialog; the progress dialog was already
            // closed above.
            Logger.info("msg", "balanceRequestResp() Resp FAIL ");
        }
    }
}
