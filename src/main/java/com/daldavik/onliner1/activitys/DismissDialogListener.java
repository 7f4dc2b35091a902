/*
 * Dialog button handler for LoginWithGoogle: any button press dismisses the dialog that was
 * clicked and leaves the activity as it is.
 */
package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final LoginWithGoogle loginWithGoogle;

    DismissDialogListener(LoginWithGoogle loginWithGoogle) {
        this.loginWithGoogle = loginWithGoogle;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
