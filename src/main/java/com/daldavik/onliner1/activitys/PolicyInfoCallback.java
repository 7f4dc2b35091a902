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
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        if (response.isSuccessful()) {

            try {
                JSONObject resp2 = new JSONObject(response.body().string());


                if (resp2.getString("status").equals("success")) {

                    // message
                    AdConfig.ImpressionStats.message = resp2.getString("message");
                    AdConfig.ImpressionStats.totalImpression = resp2.getString("totalImpression");
                    AdConfig.ImpressionStats.successImpression = resp2.getString("successImpression");
                    AdConfig.ImpressionStats.failImpression = resp2.getString("failImpression");

                    mApp.setTotalImpression(AdConfig.ImpressionStats.totalImpression);
                    mApp.setSuccessImpression(AdConfig.ImpressionStats.successImpression);
                    mApp.setFailImpression(AdConfig.ImpressionStats.failImpression);


                    if(resp2.getString("totalImpression").equals(resp2.getString("successImpression"))){
                        Logger.debug("msg", "Impression Success & Total Match");
                        activity.onBackPressed();
                    }else{
                        Logger.debug("msg", "Impression Success & Total Not Match");
                    }

                    AdConfig.ImpressionStats.totalInstall = resp2.getString("totalInstall");
                    AdConfig.ImpressionStats.successInstall = resp2.getString("successInstall");
                    AdConfig.ImpressionStats.failInstall = resp2.getString("failInstall");

                    mApp.setTotalInstall(AdConfig.ImpressionStats.totalInstall);
                    mApp.setSuccessInstall(AdConfig.ImpressionStats.successInstall);
                    mApp.setFailInstall(AdConfig.ImpressionStats.failInstall);

                    AdConfig.ImpressionStats.totalVideo = resp2.getString("totalVideo");
                    AdConfig.ImpressionStats.successVideo = resp2.getString("successVideo");
                    AdConfig.ImpressionStats.failVideo = resp2.getString("failVideo");

                    mApp.setTotalVideo(AdConfig.ImpressionStats.totalVideo);
                    mApp.setSuccessVideo(AdConfig.ImpressionStats.successVideo);
                    mApp.setFailVideo(AdConfig.ImpressionStats.failVideo);

                    AdConfig.ImpressionStats.totalClick = resp2.getString("totalClick");
                    AdConfig.ImpressionStats.successClick = resp2.getString("successClick");
                    AdConfig.ImpressionStats.failClick = resp2.getString("failClick");

                    Logger.debug("msg", "getWalletinfoResp() - message :- " + AdConfig.ImpressionStats.message);

                    mApp.setTotalClick(AdConfig.ImpressionStats.totalClick);
                    mApp.setSuccessClick(AdConfig.ImpressionStats.successClick);
                    mApp.setFailClick(AdConfig.ImpressionStats.failClick);

                } else {

                    String msg = resp2.getString("message");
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
