/*
 * Dialog button handler that only dismisses the dialog it belongs to. The SignupActivity it holds
 * is not touched.
 */
package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

class SignupDialogDismissListener implements DialogInterface.OnClickListener {
    final SignupActivity activity;

    SignupDialogDismissListener(SignupActivity signupActivity) {
        activity = signupActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
