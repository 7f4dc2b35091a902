/*
 * Handles the login reply for LoginActivity. On a 2xx reply whose JSON status is "success", it
 * stores the id, username, pin and mobile number from "content" in mApp. It then starts
 * SplashScreenActivity in a fresh task, marks the user logged in and finishes the login screen.
 * "session_expired" shows a non-cancelable SessionExpireDialog, and any other status shows a toast
 * with the server message. Transport failures and non-2xx replies are only logged.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;
import com.daldavik.onliner1.utils.AppUtils;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

class LoginResponseCallback implements Callback<ResponseBody> {
    final LoginActivity activity;

    LoginResponseCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Only logs; the user sees nothing when the request fails.
        Logger.error("msg", "onFailure: ERROR > " + t.toString());

    }

    @Override
    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {


        if (response.isSuccessful()) {

            try {
                // Malformed JSON or a missing key throws JSONException, which is printed with no
                // message to the user. All four fields are read before any setter runs, so a
                // missing key leaves mApp unchanged.
                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                if (jsonRESULTS.getString("status").equals("success")) {
                    JSONObject dataObject = jsonRESULTS.getJSONObject("content");
                    String id = dataObject.getString("id");
                    String username = dataObject.getString("username");
                    String mypin = dataObject.getString("my_pin");
                    String mobile_no = dataObject.getString("mobile_no");

                    mApp.setUserId(id);
                    mApp.setUsername(username);
                    mApp.setMyPin(mypin);
                    mApp.setMobileNo(mobile_no);

                    Logger.info("msg", "Login - nama :- " + id);
                    Logger.info("msg", "Login - username :- " + username);
                    // The pin itself is not written to the log.
                    Logger.info("msg", "Login - my_pin stored");
                    Logger.info("msg", "Login - nama :- " + mobile_no);
                    Intent intent = new Intent(activity.getApplicationContext(), SplashScreenActivity.class);
                    // CLEAR_TASK with NEW_TASK empties the current task, so pressing back on the
                    // splash screen cannot return to login.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    mApp.setCheckLogin(true);
                    activity.finish();
                } else if (jsonRESULTS.getString("status").equals("session_expired")) {
                    String message = jsonRESULTS.getString("message");
                    // The expiry dialog is kept in LoginActivity's progressDialog field and cannot
                    // be cancelled by back or an outside touch.
                    activity.progressDialog = new AppUtils.SessionExpireDialog(activity, message);
                    activity.progressDialog.setCancelable(false);
                    activity.progressDialog.show();
                } else {
                    String message = jsonRESULTS.getString("message");
                    AppUtils.showToast(activity, message, TastyToast.ERROR);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.info("msg", "Logni Resp FAIL ");
        }
    }
}
