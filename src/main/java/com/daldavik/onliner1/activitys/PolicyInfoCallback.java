/*
 * Retrofit callback that fetches task progress counters for impressions, installs, videos and
 * clicks, each as total, success and fail strings. On success, each group is stored in
 * AdConfig.ImpressionStats and then mirrored through the matching mApp setters. When the total and
 * success impression counts match, the screen is closed with onBackPressed. Other statuses show
 * the server's message; failures and non-2xx responses are only logged.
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

class PolicyInfoCallback implements Callback<ResponseBody> {

        final TaskListPolicyActivity activity;

        PolicyInfoCallback(TaskListPolicyActivity taskListPolicyActivity) {
            this.activity=taskListPolicyActivity;
        }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure is only logged; no dialog appears and the stored counters keep their
        // old values.
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        if (response.isSuccessful()) {

            try {
                JSONObject obj = new JSONObject(response.body().string());


                if (obj.getString("status").equals("success")) {

                    // message
                    AdConfig.ImpressionStats.message = obj.getString("message");
                    AdConfig.ImpressionStats.totalImpression = obj.getString("totalImpression");
                    AdConfig.ImpressionStats.successImpression = obj.getString("successImpression");
                    AdConfig.ImpressionStats.failImpression = obj.getString("failImpression");

                    // Each group is copied to mApp right after its AdConfig fields are set.
                    mApp.setTotalImpression(AdConfig.ImpressionStats.totalImpression);
                    mApp.setSuccessImpression(AdConfig.ImpressionStats.successImpression);
                    mApp.setFailImpression(AdConfig.ImpressionStats.failImpression);


                    // The counts are compared as raw strings, so "5" and "05" do not match. A
                    // match calls onBackPressed, but the install, video and click groups are still
                    // stored after that call.
                    if(obj.getString("totalImpression").equals(obj.getString("successImpression"))){
                        Logger.debug("msg", "Impression Success & Total Match");
                        activity.onBackPressed();
                    }else{
                        Logger.debug("msg", "Impression Success & Total Not Match");
                    }

                    // If any later key is missing, getString throws. The impression group is then
                    // already updated while these groups keep their old values.
                    AdConfig.ImpressionStats.totalInstall = obj.getString("totalInstall");
                    AdConfig.ImpressionStats.successInstall = obj.getString("successInstall");
                    AdConfig.ImpressionStats.failInstall = obj.getString("failInstall");

                    mApp.setTotalInstall(AdConfig.ImpressionStats.totalInstall);
                    mApp.setSuccessInstall(AdConfig.ImpressionStats.successInstall);
                    mApp.setFailInstall(AdConfig.ImpressionStats.failInstall);

                    AdConfig.ImpressionStats.totalVideo = obj.getString("totalVideo");
                    AdConfig.ImpressionStats.successVideo = obj.getString("successVideo");
                    AdConfig.ImpressionStats.failVideo = obj.getString("failVideo");

                    mApp.setTotalVideo(AdConfig.ImpressionStats.totalVideo);
                    mApp.setSuccessVideo(AdConfig.ImpressionStats.successVideo);
                    mApp.setFailVideo(AdConfig.ImpressionStats.failVideo);

                    AdConfig.ImpressionStats.totalClick = obj.getString("totalClick");
                    AdConfig.ImpressionStats.successClick = obj.getString("successClick");
                    AdConfig.ImpressionStats.failClick = obj.getString("failClick");

                    Logger.debug("msg", "getWalletinfoResp() - message :- " + AdConfig.ImpressionStats.message);

                    mApp.setTotalClick(AdConfig.ImpressionStats.totalClick);
                    mApp.setSuccessClick(AdConfig.ImpressionStats.successClick);
                    mApp.setFailClick(AdConfig.ImpressionStats.failClick);

                } else {

                    // Unlike the other callbacks, this one has no session_expired branch, so an
                    // expired session lands here and shows its message like any other status.
                    String msg = obj.getString("message");
                    AppUtils.showMessageDialog(activity, msg);

                }

            } catch (JSONException je) {
                je.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.debug("msg", "getWalletinfoResp Resp FAIL ");

        }


    }

}
