/*
 * Dialog button handler that closes the dialog and then calls SignupActivity.openAppSettings with
 * the held activity. The which argument is ignored, so the same action runs for whichever button
 * this is set on.
 */
package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

class SignupRetryListener implements DialogInterface.OnClickListener {
    final SignupActivity activity;

    SignupRetryListener(SignupActivity signupActivity) {
        activity = signupActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before openAppSettings runs.
        dialog.dismiss();
        SignupActivity.openAppSettings(activity);
    }
}
