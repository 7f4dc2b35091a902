/*
 * Handles a server reply for Task2Activity. On status "success" it copies the message, balance and
 * three impression counters into AdConfig's static holders, mirrors the balance into mApp, toasts
 * the message and replaces Task2Activity with InsuranceTypeActivity. Any status other than
 * "success" or "session_expired" shows the message in a dialog that finishes the activity. A
 * network failure shows the network error dialog; a non-2xx reply is only logged, and parse errors
 * only print a stack trace.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.R;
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

class InsuranceRedirectCallback implements Callback<ResponseBody>
{
    final Task2Activity task2Activity;

    InsuranceRedirectCallback(Task2Activity task2Activity)
    {
        this.task2Activity = task2Activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t)
    {
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
        AppUtils.showNetworkErrorDialog(task2Activity);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        if (response.isSuccessful())
        {
            try
            {
                JSONObject jsonRESULTS = new JSONObject(response.body().string());

                if (jsonRESULTS.getString("status").equals("success"))
                {
                    // All six keys must be present; a missing one throws JSONException after the
                    // earlier fields are already stored, and the toast and navigation are skipped.
                    AdConfig.ImpressionStats.message = jsonRESULTS.getString("message");
                    AdConfig.BalanceData.balance = jsonRESULTS.getString("balance");
                    mApp.setBalance(AdConfig.BalanceData.balance);
                    AdConfig.ImpressionStats.totalImpression = jsonRESULTS.getString("totalImpression");
                    AdConfig.ImpressionStats.successImpression = jsonRESULTS.getString("successImpression");
                    AdConfig.ImpressionStats.failImpression = jsonRESULTS.getString("failImpression");

                    AppUtils.showToast(task2Activity, AdConfig.ImpressionStats.message, TastyToast.SUCCESS);

                    // NEW_TASK with CLEAR_TOP closes activities above an existing
                    // InsuranceTypeActivity instead of stacking another; finish() then removes
                    // Task2Activity, so back does not return to it.
                    task2Activity.startActivity(new Intent(task2Activity, InsuranceTypeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    // Must follow startActivity so the slide animations apply to this transition.
                    task2Activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    task2Activity.finish();
                }
                else if (jsonRESULTS.getString("status").equals("session_expired"))
                {
                    String msg = jsonRESULTS.getString("message");
                }
                else
                {
                    String msg = jsonRESULTS.getString("message");
                    AppUtils.showMessageDialogAndFinish(task2Activity, msg);

                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            Logger.debug("msg", "getWalletinfoResp Resp FAIL ");
        }
    }
}
