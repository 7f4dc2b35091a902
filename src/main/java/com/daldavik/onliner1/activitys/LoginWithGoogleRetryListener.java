/*
 * Dialog button handler for a LoginWithGoogle screen: a click dismisses the dialog, then passes
 * the activity to LoginActivity.openAppSettings.
 */
package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

class LoginWithGoogleRetryListener implements DialogInterface.OnClickListener {
    final LoginWithGoogle activity;

    LoginWithGoogleRetryListener(LoginWithGoogle loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LoginActivity.openAppSettings(activity);
    }
}
