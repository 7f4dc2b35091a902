/*
 * Handles the server reply for a BattingViewActivity request. Whether the call returned or failed,
 * it dismisses the progress dialog and makes playNowButton clickable again. On "success" it toasts
 * the message, stores the returned balance in mApp and shows it. Any other status shows the
 * message in a dialog, and unreadable or unparseable bodies and transport failures show the
 * network error dialog.
 */
package com.daldavik.onliner1.activitys;

import android.annotation.SuppressLint;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BattingViewCallback implements Callback<ResponseBody> {
    final BattingViewActivity activity;

    BattingViewCallback(BattingViewActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // This runs before the HTTP result is checked, so the button is re-enabled even on error
        // codes. Both calls share one try, so if dismissing throws, setClickable is skipped.
        try {
            AppUtils.dismissProgressDialog();
            activity.playNowButton.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                if (jsonObject.getString("status").equals("success")) {
                    String text_msg = jsonObject.getString("message");
                    AppUtils.showToast(activity, text_msg, TastyToast.INFO);
                    mApp.setBalance(jsonObject.getString("balance"));
                    // Reads the balance back through mApp, for example symbol + " " + "500".
                    activity.balanceText.setText(activity.getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());

                } else {
                    // Every status other than "success", including "session_expired", lands here
                    // and needs a "message" key. Without that key, getString throws and the
                    // network error dialog appears instead.
                    String message = jsonObject.getString("message");
                    Logger.info("msg", "fail - error_message :- " + jsonObject.getString("message"));
                    AppUtils.showMessageDialog(activity, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showNetworkErrorDialog(activity);
            } catch (IOException e) {
                e.printStackTrace();
                AppUtils.showNetworkErrorDialog(activity);
            }
        } else {
            // HTTP error codes are only logged; the button was already made clickable above.
            Logger.info("msg", "saveIplTaskData() Resp FAIL ");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
        try {
            AppUtils.dismissProgressDialog();
            // Re-enabling the button after a failed call lets the user try again.
            activity.playNowButton.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showNetworkErrorDialog(activity);
    }
}
