/*
 * Closes the activity's confirm dialog when clicked and sends nothing, unlike the Yes listener,
 * which sends the signup request before dismissing.
 */
package com.daldavik.onliner1.activitys;

import android.view.View;

class ConfirmMobileNoListener implements View.OnClickListener {
    final SignupActivity.ConfirmMobileDialog dialogHolder;

    ConfirmMobileNoListener(SignupActivity.ConfirmMobileDialog dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View view) {
        // Reaches the dialog through the holder's activity reference.
        this.dialogHolder.signupActivity.confirmDialog.dismiss();
    }
}
