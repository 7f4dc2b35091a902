/*
 * Dialog button handler that ends the activity held in owner.loginWithGoogle, whichever button was
 * pressed.
 */
package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final LoginWithGoogleCallback owner;

    FinishDialogListener(LoginWithGoogleCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.loginWithGoogle.finish();
    }
}
