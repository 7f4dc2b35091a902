/*
 * Turns the server's reply to a click report into app state and on-screen feedback for
 * ImpressionDisplayActivity. The progress dialog is dismissed first, then a successful HTTP reply
 * is parsed as JSON and its "status" field picks one of three paths. "success" also marks the
 * current slot in ImpressionFragment's shared preferences and shows a toast, "session_expired"
 * opens a non-cancelable dialog, and any other status shows the message in a plain dialog.
 * Unsuccessful HTTP replies and transport failures are only logged.
 */
package com.daldavik.onliner1.activitys;

import okhttp3.ResponseBody;

import app.impression.ImpressionFragment;

import com.daldavik.onliner1.utils.AdConfig;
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

/**
 * Handles the wallet response to a click report (HostCLKData). On success it copies the message, balance
 * and click counts into the AdConfig statics and mApp.
 */
class ClickWalletCallback implements Callback<ResponseBody> {
    /**
     * Used as the Context for toasts and dialogs, and as the holder of the session-expired dialog
     * in its loader field.
     */
    final ImpressionDisplayActivity activity;

    ClickWalletCallback(ImpressionDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // Runs before any parsing so the spinner goes away whatever the reply holds; a failure
            // here is logged and does not stop the handling below.
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response.isSuccessful()) {
            JSONObject jsonObject2 = null;
            try {
                // The body can be read only once. A missing key in any getString below throws
                // JSONException, which skips the rest of that branch, so fields already written
                // keep their new values.
                jsonObject2 = new JSONObject(response.body().string());
                if (jsonObject2.getString("status").equals("success")) {
                    String message = jsonObject2.getString("message");
                    AdConfig.ImpressionStats.message = message;
                    // The balance is kept both in the AdConfig static and in mApp, so readers of
                    // either see the same value.
                    AdConfig.BalanceData.balance = jsonObject2.getString("balance");
                    mApp.setBalance(AdConfig.BalanceData.balance);
                    String totalClick = jsonObject2.getString("totalClick");
                    AdConfig.ImpressionStats.totalClick = totalClick;
                    String successClick = jsonObject2.getString("successClick");
                    AdConfig.ImpressionStats.successClick = successClick;
                    String failClick = jsonObject2.getString("failClick");
                    AdConfig.ImpressionStats.failClick = failClick;
                    Logger.info("msg", "HostCLKData() - message :- " + message
                            + "\n Total Click :- " + totalClick
                            + "\n Success Click :- " + successClick
                            + "\n Fail Click :- " + failClick);
                    mApp.setTotalClick(totalClick);
                    mApp.setSuccessClick(successClick);
                    mApp.setFailClick(failClick);
                    // Records "key" + currentSlot mapped to "connect" + currentSlot; a currentSlot of
                    // 3 gives key3 = connect3.
                    ImpressionFragment.prefsEditor.putString("key" + ImpressionFragment.currentSlot, "connect" + ImpressionFragment.currentSlot);
                    ImpressionFragment.prefsEditor.commit();
                    ImpressionFragment.prefsEditor.apply();
                    AppUtils.showToast(activity, message, TastyToast.SUCCESS);
                } else if(jsonObject2.getString("status").equals("session_expired")){
                    String message = jsonObject2.getString("message");
                    // Kept on the activity so it can reach the dialog later; setCancelable(false)
                    // means back or an outside tap cannot dismiss it.
                    activity.loader = new AppUtils.SessionExpireDialog(activity,message);
                    activity.loader.setCancelable(false);
                    activity.loader.show();
                    // Both non-success branches write this same literal value.
                    mApp.setClickConfigAds("111");
                } else {
                    String message = jsonObject2.getString("message");
                    AppUtils.showMessageDialog(activity, message);
                    mApp.setClickConfigAds("111");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A non-2xx reply changes no state and shows the user nothing.
            Logger.info("msg", "getWalletinfoResp Resp FAIL ");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure is only logged; nothing in this method updates state or the UI.
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
    }
}
