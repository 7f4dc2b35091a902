/*
 * Dialog button handler that only dismisses the dialog it belongs to.
 */
package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    DismissClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
