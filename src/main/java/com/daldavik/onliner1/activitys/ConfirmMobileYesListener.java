/*
 * On click, asks the holder's activity to send the signup request, then dismisses that same
 * activity's confirm dialog.
 */
package com.daldavik.onliner1.activitys;

import android.view.View;

class ConfirmMobileYesListener implements View.OnClickListener {
    final SignupActivity.ConfirmMobileDialog dialogHolder;

    ConfirmMobileYesListener(SignupActivity.ConfirmMobileDialog dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View view) {
        // Runs while the dialog is still showing.
        this.dialogHolder.signupActivity.sendSignupRequest();
        this.dialogHolder.signupActivity.confirmDialog.dismiss();
    }
}
