/*
 * Handles the server reply to saving a click task for ImpressionFragment. On a "success" status it
 * copies the message, balance and click counts into AdConfig and mApp, fills the fragment's click
 * views, and marks the current slot done in the shared preferences. It then finishes the hosting
 * activity and opens HomeActivity. On "session_expired" it shows a session dialog, and on any
 * other status a message dialog; both of these branches also store "111" through
 * mApp.setClickConfigAds. Transport failures, non-2xx replies and JSON or I/O errors are only
 * logged or printed.
 */
package app.impression;

import android.content.Intent;
import android.widget.Toast;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.activitys.HomeActivity;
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

class ClickSaveCallback implements Callback<ResponseBody> {
    final ImpressionFragment fragment;

    ClickSaveCallback(ImpressionFragment fragment) {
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
                // The body is read whole and parsed once. A missing key makes getString throw
                // JSONException, which is caught at the bottom, so any step after the missing key
                // is skipped while the writes before it stay.
                JSONObject resp = new JSONObject(response.body().string());
                if (resp.getString("status").equals("success")) {
                    AdConfig.impressionStats.message = resp.getString("message");



                    // The balance is stored but, unlike WalletUpdateCallback, not written to
                    // MyTaskActivity.balanceText.
                    AdConfig.balanceData.balance = resp.getString("balance");
                    mApp.setBalance(AdConfig.balanceData.balance);



                    AdConfig.impressionStats.totalClick = resp.getString("totalClick");
                    AdConfig.impressionStats.successClick = resp.getString("successClick");
                    AdConfig.impressionStats.failClick = resp.getString("failClick");


                    Logger.debug("msg", "saveClickData() - message :- " + AdConfig.impressionStats.message +
                            "\n Total Click :- " + resp.getString("totalClick") +
                            "\n Success Click :- " + resp.getString("successClick") +
                            "\n Fail Click :- " + resp.getString("failClick"));


                    // The counts are stored through mApp, and the views below are then filled from
                    // mApp's getters rather than straight from resp.
                    mApp.setTotalClick( resp.getString("totalClick") );
                    mApp.setSuccessClick( resp.getString("successClick") );
                    mApp.setFailClick( resp.getString("failClick") );


                    fragment.clickTotal.setText(mApp.getTotalClick());
                    fragment.clickSuccess.setText(mApp.getSuccessClick());
                    fragment.clickFail.setText(mApp.getFailClick());


                    // Same slot marker as WalletUpdateCallback, keyed by currentSlot.
                    ImpressionFragment.prefsEditor.putString("key"+ ImpressionFragment.currentSlot, "connect"+ ImpressionFragment.currentSlot);
                    // The marker written here is the one ImpressionClickListener checks, so after
                    // this reply further taps on the slot are ignored.
                    ImpressionFragment.prefsEditor.commit();
                    ImpressionFragment.prefsEditor.apply();


                    if (fragment.getActivity() == null) return; // the task screen left before the reply
                    Toast.makeText(fragment.getActivity(), AdConfig.impressionStats.message, Toast.LENGTH_SHORT).show();



                    // finish only schedules the activity to close, so getActivity() still returns
                    // it for the start and transition calls that follow. CLEAR_TOP closes any
                    // activities above an existing HomeActivity in its task.
                    fragment.getActivity().finish();
                    fragment.getActivity().startActivity(new Intent(fragment.getActivity(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    fragment.getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);


                } else if (resp.getString("status").equals("session_expired")) {

                    String msg = resp.getString("message");
                    // The session dialog is kept in progressDialog and made non-cancelable, so the
                    // back key does not dismiss it.
                    fragment.progressDialog = new AppUtils.SessionExpireDialog(fragment.getActivity(), msg);
                    fragment.progressDialog.setCancelable(false);
                    fragment.progressDialog.show();


                    // Only the two non-success branches set "111"; the success branch leaves that
                    // value as it was.
                    mApp.setClickConfigAds("111");


                } else {
                    String err = resp.getString("message");

                    AppUtils.showMessageDialog(fragment.getActivity(), err);


                    mApp.setClickConfigAds("111");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A non-2xx reply changes no state and marks no slot, so the slot can still be tapped
            // again.
            Logger.debug("msg", "getWalletinfoResp Resp FAIL ");

        }
    }
}
