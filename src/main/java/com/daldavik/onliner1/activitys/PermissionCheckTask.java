/*
 * Runnable for LoginWithGoogle that fetches the device IP, then either sends the device info or
 * deals with missing camera and phone-state permissions. With both granted, sendDeviceInfo
 * receives the activity's mobileNumber and referralCode plus the name and email given to this
 * task. If either is missing and the stored "ALLOWED1" flag is set, the activity shows its
 * settings dialog. Otherwise both permissions are requested together.
 */
package com.daldavik.onliner1.activitys;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

class PermissionCheckTask implements Runnable {
    final LoginWithGoogle loginWithGoogle;
    final String name, email;

    PermissionCheckTask(LoginWithGoogle loginWithGoogle, String name, String email) {
        this.loginWithGoogle = loginWithGoogle;
        this.name = name;
        this.email = email;
    }

    @Override
    public void run() {
        try {
            loginWithGoogle.getDeviceIpAddress();
            // The request path runs when either permission is missing. Only with both granted
            // does sendDeviceInfo run.
            if (ContextCompat.checkSelfPermission(loginWithGoogle, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(loginWithGoogle, Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {

                // A set flag sends the user to the settings dialog instead of the system
                // permission prompt.
                if (SignupActivity.getPermissionFlag(loginWithGoogle, "ALLOWED1")) {
                    loginWithGoogle.showPermissionSettingsDialog();
                } else if (ContextCompat.checkSelfPermission(loginWithGoogle, Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(loginWithGoogle, Manifest.permission.READ_PHONE_STATE) !=
                        PackageManager.PERMISSION_GRANTED) {

                    // Check if we should show an explanation
                    if (ActivityCompat.shouldShowRequestPermissionRationale(loginWithGoogle,
                            Manifest.permission.CAMERA) && ActivityCompat.shouldShowRequestPermissionRationale(loginWithGoogle,
                            Manifest.permission.READ_PHONE_STATE)) {



                        ActivityCompat.requestPermissions(loginWithGoogle, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, 100);


                    } else {
                        // No explanation needed, we can request the permission.

                        ActivityCompat.requestPermissions(loginWithGoogle, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, 100);
                    }
                }
            } else {
                // Name and email come from this task, while the mobile number and referral code
                // are read from the activity when the task runs.
                loginWithGoogle.sendDeviceInfo(loginWithGoogle.mobileNumber, name, email, loginWithGoogle.referralCode);
            }


        } catch (Exception e) {
            // Any exception, including one from getDeviceIpAddress, is printed and the task ends.
            e.printStackTrace();
        }
    }
}
