/*
 * Handles the reply to the sign-in request made from LoginWithGoogle by parsing the JSON body and
 * branching on its "status" field. On "success" it stores the user fields in mApp, starts
 * SplashScreenActivity as a fresh task, marks the user logged in and finishes the sign-in screen.
 * "fail" and unknown statuses sign out and show the server message. "update" shows an Install/Exit
 * dialog. Parse errors, read errors, non-2xx replies and transport failures all close the progress
 * dialog and show the network error dialog. LoginWithGoogle's progressDialog must exist before the
 * reply arrives.
 */
package com.daldavik.onliner1.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoginWithGoogleCallback implements Callback<ResponseBody> {
    /**
     * The sign-in activity whose dialog, sign-out and lifecycle this callback drives.
     */
    final LoginWithGoogle loginWithGoogle;

    LoginWithGoogleCallback(LoginWithGoogle loginWithGoogle) {
        this.loginWithGoogle = loginWithGoogle;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // The body is read once as a string. Any missing field makes getString throw a
                // JSONException, which is caught below: the progress dialog closes and the
                // network dialog shows.
                JSONObject json = new JSONObject(response.body().string());
                // The comparison is exact, so "Success" or "SUCCESS" falls through to the last
                // branch.
                if (json.getString("status").equals("success")) {
                    JSONObject content = json.getJSONObject("content");
                    String userId = content.getString("id");
                    String username = content.getString("username");
                    String email = content.getString("email");
                    String myPin = content.getString("my_pin");
                    String mobileNo = content.getString("mobile_no");
                    // Every field is read before any is stored, so one missing key stores nothing.
                    mApp.setUserId(userId);
                    mApp.setUsername(username);
                    mApp.setEmail(email);
                    mApp.setMyPin(myPin);
                    mApp.setMobileNo(mobileNo);
                    Logger.debug("msg", "Login - nama :- " + userId);
                    Logger.debug("msg", "Login - username :- " + username);
                    Logger.debug("msg", "Login - email :- " + email);
                    Logger.debug("msg", "Login - my_pin stored");
                    Logger.debug("msg", "Login - mobile_no :- " + mobileNo);
                    this.loginWithGoogle.progressDialog.dismiss();
                    Intent intent = new Intent(this.loginWithGoogle.getApplicationContext(), SplashScreenActivity.class);
                    // CLEAR_TASK removes the existing task, so back from the splash screen cannot
                    // return to sign-in.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.loginWithGoogle.startActivity(intent);
                    mApp.setCheckLogin(true);
                    this.loginWithGoogle.finish();
                    Toast.makeText(this.loginWithGoogle, "Signup Success.", Toast.LENGTH_SHORT).show();
                    return;
                } else if (json.getString("status").equals("fail")) {
                    this.loginWithGoogle.progressDialog.dismiss();
                    this.loginWithGoogle.signOut();
                    String message = json.getString("message");
                    Toast.makeText(this.loginWithGoogle, message, Toast.LENGTH_SHORT).show();
                    return;
                } else if (json.getString("status").equals("update")) {
                    String packageName = json.getString("package_name");
                    // Not cancelable, so the user must pick Install or Exit. Both listeners get
                    // this callback, and Install also gets the package name.
                    new AlertDialog.Builder(this.loginWithGoogle).setIcon(R.drawable.ic_update).setTitle("Update").setCancelable(false).setMessage(json.getString("message")).setPositiveButton("Install", new OpenUrlDialogListener(this, packageName)).setNegativeButton("Exit", new FinishDialogListener(this)).show();
                    return;
                } else {
                    this.loginWithGoogle.signOut();
                    this.loginWithGoogle.progressDialog.dismiss();
                    String message = json.getString("message");
                    Toast.makeText(this.loginWithGoogle, message, Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.loginWithGoogle.progressDialog.dismiss();
                AppUtils.showNetworkErrorDialog(this.loginWithGoogle);
                return;
            } catch (IOException e2) {
                // Thrown while reading the body into a string.
                e2.printStackTrace();
                this.loginWithGoogle.progressDialog.dismiss();
                AppUtils.showNetworkErrorDialog(this.loginWithGoogle);
                return;
            }
        } else {
            // A non-2xx reply closes the progress dialog and shows the network dialog.
            Logger.debug("msg", "SignUp Resp FAIL ");
            this.loginWithGoogle.progressDialog.dismiss();
            AppUtils.showNetworkErrorDialog(this.loginWithGoogle);
            return;
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        Logger.error("msg", "onFailure: ERROR > " + throwable.toString());
        this.loginWithGoogle.progressDialog.dismiss();
        AppUtils.showNetworkErrorDialog(this.loginWithGoogle);
    }
}
