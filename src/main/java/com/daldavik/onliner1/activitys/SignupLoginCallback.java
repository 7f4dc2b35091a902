/*
 * Processes the signup server reply for SignupActivity. A success status stores the id, username,
 * pin and mobile number from the content object in mApp, marks the user as logged in, starts
 * SplashScreenActivity in a fresh task and finishes signup. A fail status or an unknown status
 * shows the server message as an error toast. Parsing or read errors show a network error dialog,
 * while transport failures and non-2xx replies are only logged.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;

import okhttp3.ResponseBody;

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

class SignupLoginCallback implements Callback<ResponseBody> {
    final SignupActivity activity;

    SignupLoginCallback(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        Logger.error("msg", "onFailure: ERROR > " + th.toString());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                JSONObject jSONObject = new JSONObject(response.body().string());
                if (jSONObject.getString("status").equals("success")) {
                    // All four content keys must be present; a missing one throws JSONException
                    // before anything is saved to mApp.
                    JSONObject content = jSONObject.getJSONObject("content");
                    String userId = content.getString("id");
                    String username = content.getString("username");
                    String myPin = content.getString("my_pin");
                    String mobileNo = content.getString("mobile_no");
                    mApp.setUserId(userId);
                    mApp.setUsername(username);
                    mApp.setMyPin(myPin);
                    mApp.setMobileNo(mobileNo);
                    Logger.info("msg", "Login - nama :- " + userId);
                    Logger.info("msg", "Login - username :- " + username);
                    Logger.info("msg", "Login - my_pin stored");
                    Logger.info("msg", "Login - nama :- " + mobileNo);
                    Intent intent = new Intent(this.activity.getApplicationContext(), SplashScreenActivity.class);
                    // NEW_TASK together with CLEAR_TASK clears the existing task, so Back from the
                    // splash screen does not return to signup or login.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.activity.startActivity(intent);
                    mApp.setCheckLogin(true);
                    this.activity.finish();
                    AppUtils.showToast(this.activity, "Signup Success", TastyToast.SUCCESS);
                } else if (jSONObject.getString("status").equals("fail")) {
                    AppUtils.showToast(this.activity, jSONObject.getString("message"), TastyToast.ERROR);
                } else if (jSONObject.getString("status").equals("session_expired")) {
                    // A session_expired reply reads the message but shows nothing to the user.
                    jSONObject.getString("message");
                } else {
                    AppUtils.showToast(this.activity, jSONObject.getString("message"), TastyToast.ERROR);
                }
            } catch (JSONException e2) {
                // A malformed body or a missing key lands here and is shown to the user as a
                // network error, the same as an unreadable body.
                e2.printStackTrace();
                AppUtils.showNetworkErrorDialog(this.activity);
            } catch (IOException e3) {
                e3.printStackTrace();
                AppUtils.showNetworkErrorDialog(this.activity);
            }
        } else {
            // Non-2xx replies are only logged, and onFailure also only logs, so the user sees no
            // message in either case.
            Logger.info("msg", "SignUp Resp FAIL ");
        }
    }
}
