/*
 * Turns the PHDIMPData reply into app state and navigation. On "success" it copies message,
 * balance and the three impression counts into AdConfig and mApp, shows a toast, opens
 * InsuranceTypeActivity and closes the task screen. On "session_expired" it calls
 * onSessionExpired, which subclasses replace. Any other status passes the server message to
 * showMessageDialogAndFinish.
 */
package com.daldavik.onliner1.activitys;

import android.app.Activity;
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

/** The PHDIMPData reply of Task3Activity, and (through Task4WalletCallback) of Task4Activity. */
class Task3WalletCallback implements Callback<ResponseBody> {

    /**
     * Held as a plain Activity so Task4WalletCallback can pass a Task4Activity; only
     * onSessionExpired needs the concrete Task3Activity.
     */
    final Activity activity;

    Task3WalletCallback(Activity taskActivity) {
        this.activity = taskActivity;
    }

    /** Task3Activity keeps the session dialog in its sessionExpireDialog. */
    void onSessionExpired(String msg) {
        // The cast holds only for a Task3Activity, so a subclass built with another activity must
        // override this method, as Task4WalletCallback does.
        Task3Activity task3Activity = (Task3Activity) activity;
        task3Activity.sessionExpireDialog = new AppUtils.SessionExpireDialog(activity, msg);
        task3Activity.sessionExpireDialog.setCancelable(false);
        task3Activity.sessionExpireDialog.show();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        if (response.isSuccessful()) {
            try {
                // The body stream can be read once. A body that is not JSON, or has no "status"
                // key, lands in the JSONException catch with nothing shown.
                JSONObject obj = new JSONObject(response.body().string());

                if (obj.getString("status").equals("success")) {

                    AdConfig.ImpressionStats.message = obj.getString("message");

                    AdConfig.BalanceData.balance = obj.getString("balance");

                    mApp.setBalance(AdConfig.BalanceData.balance);

                    // A missing counter key throws here, after message and balance are already
                    // stored, so the toast and the screen change are skipped.
                    AdConfig.ImpressionStats.totalImpression = obj.getString("totalImpression");
                    AdConfig.ImpressionStats.successImpression = obj.getString("successImpression");
                    AdConfig.ImpressionStats.failImpression = obj.getString("failImpression");

                    AppUtils.showToast(activity, AdConfig.ImpressionStats.message, TastyToast.SUCCESS);
                    // CLEAR_TOP removes any screens above an existing InsuranceTypeActivity in its
                    // task instead of stacking another copy on top.
                    activity.startActivity(new Intent(activity, InsuranceTypeActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    // The slide animation must be set right after startActivity to apply to this
                    // transition.
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    activity.finish();

                } else if (obj.getString("status").equals("session_expired")) {
                    onSessionExpired(obj.getString("message"));

                } else {
                    String msg = obj.getString("message");
                    AppUtils.showMessageDialogAndFinish(activity, msg);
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
