/*
 * Dialog button handler that closes the dialog and then opens the app's settings through
 * LoginActivity.openAppSettings, using the stored activity.
 */
package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LoginActivity.openAppSettings(activity);
    }
}
