/*
 * Handles a wallet reply for a WatchAndEarnActivity. On a success status it copies the message,
 * the balance and three video counts into AdConfig's static holders and into mApp. It then updates
 * the activity's balance text and shows the message as a short toast. Other statuses show the
 * server message in a dialog. A network failure closes the progress dialog and shows the network
 * error dialog.
 */
package com.daldavik.onliner1.activitys;

import android.widget.Toast;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.R;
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

class WatchAndEarnWalletCallback implements Callback<ResponseBody> {
    final WatchAndEarnActivity activity;

    WatchAndEarnWalletCallback(WatchAndEarnActivity watchAndEarnActivity) {
        activity = watchAndEarnActivity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        // Closes the progress dialog as onResponse does, and shows the network dialog.
        Logger.error("msg", "onFailure: ERROR > " + throwable.toString());
        AppUtils.dismissProgressDialog();
        AppUtils.showNetworkErrorDialog(activity);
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

                // getString throws at the first missing key. Fields stored before that point stay
                // updated, later ones keep their old values, and the toast is not shown.
                if (jsonObject.getString("status").equals("success")) {
                    AdConfig.VideoInfo.message = jsonObject.getString("message");
                    AdConfig.BalanceInfo.balance = jsonObject.getString("balance");

                    mApp.setBalance(jsonObject.getString("balance"));
                    // The balance text is the R.string.ruppies_symbol resource, then a space, then
                    // the stored balance.
                    activity.balanceText.setText(activity.getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());

                    // The counts are stored as the strings received. Nothing here parses them as
                    // numbers.
                    AdConfig.VideoInfo.totalVideo = jsonObject.getString("totalVideo");
                    AdConfig.VideoInfo.successVideo = jsonObject.getString("successVideo");
                    AdConfig.VideoInfo.failVideo = jsonObject.getString("failVideo");

                    mApp.setTotalVideo(jsonObject.getString("totalVideo"));
                    mApp.setSuccessVideo(jsonObject.getString("successVideo"));
                    mApp.setFailVideo(jsonObject.getString("failVideo"));

                    // Shows the message just saved in AdConfig.VideoInfo.
                    Toast.makeText(activity, AdConfig.VideoInfo.message, Toast.LENGTH_SHORT).show();
                } else {
                    String error_message = jsonObject.getString("message");
                    AppUtils.showMessageDialog(activity, error_message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A non-2xx reply is only logged. The progress dialog was closed above, and no message
            // is shown.
            Logger.debug("msg", "getWalletinfoResp Resp FAIL ");
        }
    }
}
