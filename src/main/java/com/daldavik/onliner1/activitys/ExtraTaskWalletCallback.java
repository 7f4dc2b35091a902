/*
 * Retrofit callback for the video-view report sent by ExtraTaskActivity.sendVideoViewData. A
 * successful HTTP reply is parsed as JSON and branched on its "status". "success" copies the
 * message, balance and video counts into AdConfig statics and mApp and shows a success toast.
 * "session_expired" reads the message but shows nothing, and any other status shows the message in
 * a dialog. Non-2xx replies and transport failures are only logged.
 */
package com.daldavik.onliner1.activitys;

import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ExtraTaskWalletCallback implements Callback<ResponseBody> {
    final ExtraTaskActivity extraTaskActivity;

    ExtraTaskWalletCallback(ExtraTaskActivity extraTaskActivity) {
        this.extraTaskActivity = extraTaskActivity;

    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // The body is read in full once. An IOException here ends up in the catch below,
                // with nothing updated.
                String dataStr = response.body().string();
                JSONObject jsonObject = null;
                jsonObject = new JSONObject(dataStr);
                // getString throws JSONException when a key is missing, so updates stop at the
                // first absent key. For example, a reply with "balance" but no "totalVideo"
                // updates the message and balance, then skips the counts and the toast.
                if (jsonObject.getString("status").equals("success")) {
                    AdConfig.ImpressionStats.message = jsonObject.getString("message");
                    AdConfig.BalanceData.balance = jsonObject.getString("balance");
                    mApp.setBalance(AdConfig.BalanceData.balance);
                    AdConfig.ImpressionStats.totalVideo = jsonObject.getString("totalVideo");
                    AdConfig.ImpressionStats.successVideo = jsonObject.getString("successVideo");
                    AdConfig.ImpressionStats.failVideo = jsonObject.getString("failVideo");

                    mApp.setTotalVideo(jsonObject.getString("totalVideo"));
                    mApp.setSuccessVideo(jsonObject.getString("successVideo"));
                    mApp.setFailVideo(jsonObject.getString("failVideo"));
                    AppUtils.showToast(extraTaskActivity, AdConfig.ImpressionStats.message, TastyToast.SUCCESS);
                } else if (jsonObject.getString("status").equals("session_expired")) {

                    String sessionExpiredMsg = jsonObject.getString("message");
                } else {

                    String msg = jsonObject.getString("message");
                    AppUtils.showMessageDialog(extraTaskActivity, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            Logger.debug("msg", "getWalletinfoResp Resp FAIL ");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.error("msg", "onFailure: ERROR > " + t.toString());

    }
}
