/*
 * Handles the reply that supplies share text for a ShareActivity. On a success status, the message
 * field is stored in the activity's shareText. Any other status shows the message as an error
 * toast. Unlike the other reply handlers here, a network failure is only logged, and no dialog is
 * closed or shown.
 */
package com.daldavik.onliner1.activitys;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ShareTextCallback implements Callback<ResponseBody> {
    final ShareActivity activity;

    ShareTextCallback(ShareActivity shareActivity) {
        activity = shareActivity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        Logger.error("msg", "onFailure: ERROR > " + throwable.toString());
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
                if (jsonObject.getString("status").equals("success")) {
                    // shareText keeps its old value whenever this branch is not reached. That
                    // includes non-2xx replies, other statuses and JSON or read errors.
                    activity.shareText = jsonObject.getString("message");
                    Logger.debug("msg", "shareResp() - share_message :- " + activity.shareText);
                } else {
                    String msg = jsonObject.getString("message");
                    AppUtils.showToast(activity, msg, TastyToast.ERROR);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.debug("msg", "shareRequest Resp FAIL ");
        }
    }
}
