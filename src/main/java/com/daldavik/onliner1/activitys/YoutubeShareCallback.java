/*
 * Handles a reply for a YoutubeActivity. A success status saves the message through
 * mApp.setShareYoutube and then opens YoutubeWebviewActivity with a slide animation. Another
 * status shows the message as an error toast. A network failure, or an unreadable body, ends with
 * the progress dialog closed and the network error dialog shown.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;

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

class YoutubeShareCallback implements Callback<ResponseBody> {
    final YoutubeActivity activity;

    YoutubeShareCallback(YoutubeActivity youtubeActivity) {
        activity = youtubeActivity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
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
            // JSON and read errors show the network dialog; no screen opens.
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                if (jsonObject.getString("status").equals("success")) {
                    String msg = jsonObject.getString("message");
                    Logger.debug("msg", "shareYoutube() " + " YoutubeSubscribe MSG :- " + msg);

                    // The message is saved before the new screen starts, so it is already stored
                    // when YoutubeWebviewActivity opens.
                    mApp.setShareYoutube(msg);

                    Intent intent = new Intent(activity, YoutubeWebviewActivity.class);
                    // With CLEAR_TOP, if a YoutubeWebviewActivity is already in the task, the
                    // activities above it are closed rather than another screen being stacked on
                    // top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    // This must follow startActivity so that slide_in and slide_out apply to this
                    // transition.
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    String msg = jsonObject.getString("message");
                    AppUtils.showToast(activity, msg, TastyToast.ERROR);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showNetworkErrorDialog(activity);
            } catch (IOException e) {
                e.printStackTrace();
                AppUtils.showNetworkErrorDialog(activity);
            }
        } else {
            // A non-2xx reply is only logged. Unlike JSON and read errors, it shows no network
            // dialog.
            Logger.debug("msg", "shareRequest Resp FAIL ");
        }
    }
}
