/*
 * Retrofit callback that loads the user's team. Both outcomes first dismiss the shared progress
 * dialog. On success, each member's fields are appended to seven parallel lists on the activity
 * and the adapter is attached. Session expiry shows a non-cancelable dialog, and any other status
 * shows the server's message. Transport failures show the network error dialog; non-2xx responses
 * are only logged.
 */
package com.daldavik.onliner1.activitys;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MyTeamCallback implements Callback<ResponseBody> {
    final MyTeamActivity activity;

    MyTeamCallback(MyTeamActivity myTeamActivity) {
        this.activity=myTeamActivity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
        try {
            // A failure to dismiss is printed and ignored, so the network error dialog below still
            // appears.
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showNetworkErrorDialog(activity);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        try {
            // The dialog is dismissed before the response is checked, so it closes even for
            // non-2xx or unparsable replies.
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (response.isSuccessful()) {

            try {
                JSONObject obj = new JSONObject(response.body().string());

                if (obj.getString("status").equals("success")) {

                    // message
                    AdConfig.NetworkInfo.message = obj.getString("message");

                    // The message is stored in AdConfig.NetworkInfo and shown at once.
                    activity.messageText.setText(AdConfig.NetworkInfo.message);

                    Logger.debug("msg", "getNetworkInfoResp() - message :- " + AdConfig.NetworkInfo.message);

                    JSONArray catArr = obj.getJSONArray("content");

                    if (catArr.length() != 0)
                        for (int i = 0; i < catArr.length(); i++) {

                            JSONObject object = catArr.getJSONObject(i);

                            // The seven lists are filled together for each i, so the same index in
                            // every list describes one member. They are appended to and never
                            // cleared here.
                            activity.ids.add(object.getString("id"));
                            activity.mobileNumbers.add(object.getString("mobile_no"));
                            activity.memberNames.add(object.getString("username"));
                            activity.statuses.add(object.getString("block_status"));
                            activity.userCounts.add(object.getString("user_count"));
                            activity.totalUserCounts.add(object.getString("total_user_count"));
                            activity.allTotalUsers.add(object.getString("all_total_user"));

                            // setAdapter runs once per member inside the loop. With an empty
                            // content array it never runs, and the list gets no adapter.
                            activity.recyclerView.setAdapter(activity.adapter);

                            Logger.debug("msg", "MyTeam User Id :- " + object.getString("id"));
                        }

                } else if (obj.getString("status").equals("session_expired")){
                    //SessionExpireDialog
                    String msg = obj.getString("message");
                    // The dialog is kept in sessionDialog; setCancelable(false) blocks dismissing
                    // it with back.
                    activity.sessionDialog = new AppUtils.SessionExpireDialog(activity, msg);
                    activity.sessionDialog.setCancelable(false);
                    activity.sessionDialog.show();

                } else {
                    String msg = obj.getString("message");
                    AppUtils.showMessageDialog(activity, msg);
                }

            } catch (JSONException je) {
                // Parse and read errors are only printed; the progress dialog is already gone and
                // no message is shown.
                je.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.debug("msg", "MyTeam Resp FAIL ");

        }

    }

}
