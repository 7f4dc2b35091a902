/*
 * Retrofit callback for the task request of Task1Activity. On a successful HTTP response it parses
 * the body as JSON and branches on "status". On "success" it stores impression_time in
 * AdConfig.ImpressionStats and mApp, shows the message and starts the activity's countdown view.
 * On "session_expired" it shows a non-cancelable session dialog, and for any other status it shows
 * the message in a dialog.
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

class Task1TaskCallback implements Callback<ResponseBody> {
    final Task1Activity activity;

    Task1TaskCallback(Task1Activity activity) { this.activity = activity; }

    /**
     * Transport failures are only logged; the activity receives no signal and no dialog appears.
     */
    @Override public void onFailure(Call<ResponseBody> call, Throwable error) { Logger.error("msg", "onFailure: ERROR > " + error.toString()); }

    @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {

            try {

                // string() reads the whole body once; unparsable JSON or a missing key lands in
                // the catches below, where it is only printed.
                JSONObject jobj = new JSONObject(response.body().string());
                if (jobj.getString("status").equals("success")) {


                    AdConfig.ImpressionStats.impressionTime = jobj.getString("impression_time");
                    mApp.setImpressionTime(AdConfig.ImpressionStats.impressionTime);
                    AdConfig.ImpressionStats.message = jobj.getString("message");
                    // The server sends the text "null" for no message, which is shown as an empty
                    // view.
                    if (AdConfig.ImpressionStats.message.equals("null")) {
                        activity.messageView.setText("");
                    } else {
                        activity.messageView.setText(AdConfig.ImpressionStats.message);
                    }

                    // Called last, after impressionTime is stored in both AdConfig and mApp.
                    activity.initCountDownView();
                } else if (jobj.getString("status").equals("session_expired")) {

                    String msg = jobj.getString("message");
                    // The dialog is kept in the activity's field and made non-cancelable, so back
                    // or an outside tap cannot dismiss it.
                    activity.sessionExpireDialog = new AppUtils.SessionExpireDialog(activity, msg);
                    activity.sessionExpireDialog.setCancelable(false);
                    activity.sessionExpireDialog.show();
                } else {
                    String msg = jobj.getString("message");
                    AppUtils.showMessageDialog(activity, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Non-2xx responses only log; the body is not read.
            Logger.debug("msg", "getTask Resp FAIL ");
        }
    }
}
