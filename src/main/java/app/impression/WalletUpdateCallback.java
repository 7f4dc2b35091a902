/*
 * Takes a wallet-update reply and, on "success", applies the balance and video stats in a fixed
 * order. The order is: AdConfig, mApp, the balance view, the fragment's video views, the slot
 * marker, then a toast. "session_expired" opens a non-cancelable session dialog, and any other
 * status a message dialog. Transport failures, non-2xx replies and parse errors are only logged or
 * printed.
 */
package app.impression;

import android.widget.Toast;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.activitys.MyTaskActivity;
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

/**
 * Retrofit callback for the wallet update. It refreshes the balance and video stats and marks the
 * current slot done. Unlike TaskStatsCallback, it never closes a progress dialog.
 */
class WalletUpdateCallback implements Callback<ResponseBody> {
    final ImpressionFragment fragment;

    WalletUpdateCallback(ImpressionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // A missing key throws JSONException, caught at the bottom, so later steps are
                // skipped. For example, a reply without "totalVideo" still updates the balance but
                // leaves the slot unmarked.
                JSONObject resp = new JSONObject(response.body().string());
                if (resp.getString("status").equals("success")) {
                    AdConfig.impressionStats.message = resp.getString("message");


                    AdConfig.balanceData.balance = resp.getString("balance");
                    mApp.setBalance(AdConfig.balanceData.balance);
                    // Relies on the static MyTaskActivity.balanceText view being set.
                    MyTaskActivity.balanceText.setText(mApp.getBalance());



                    AdConfig.impressionStats.totalVideo = resp.getString("totalVideo");
                    AdConfig.impressionStats.successVideo = resp.getString("successVideo");
                    AdConfig.impressionStats.failVideo = resp.getString("failVideo");


                    // The video counts go through mApp, and the views below are filled from mApp's
                    // getters.
                    mApp.setTotalVideo( resp.getString("totalVideo") );
                    mApp.setSuccessVideo( resp.getString("successVideo") );
                    mApp.setFailVideo( resp.getString("failVideo") );



                    fragment.videoTotal.setText(mApp.getTotalVideo());
                    fragment.videoSuccess.setText(mApp.getSuccessVideo());
                    fragment.videoFail.setText(mApp.getFailVideo());


                    // Marks slot currentSlot with the same "key<n>" = "connect<n>" pair used when
                    // seeding, so further taps on it do nothing. For example, currentSlot 7 stores
                    // "key7" = "connect7".
                    ImpressionFragment.prefsEditor.putString("key"+ ImpressionFragment.currentSlot, "connect"+ ImpressionFragment.currentSlot);
                    ImpressionFragment.prefsEditor.commit();
                    ImpressionFragment.prefsEditor.apply();


                    if (fragment.getActivity() == null) return; // the task screen left before the reply
                    Toast.makeText(fragment.getActivity(), AdConfig.impressionStats.message, Toast.LENGTH_SHORT).show();
                } else if (resp.getString("status").equals("session_expired")) {
                    String msg = resp.getString("message");
                    // The session dialog replaces the reference held in progressDialog.
                    fragment.progressDialog = new AppUtils.SessionExpireDialog(fragment.getActivity(), msg);
                    fragment.progressDialog.setCancelable(false);
                    fragment.progressDialog.show();
                } else {
                    String err = resp.getString("message");
                    AppUtils.showMessageDialog(fragment.getActivity(), err);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A non-2xx reply marks no slot, so the current slot can still be tapped again.
            Logger.debug("msg", "getWalletinfoResp Resp FAIL ");


        }
    }
}
