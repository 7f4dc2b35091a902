/*
 * Dialog button handler for the splash screen: pressing any button calls finish() on the activity
 * held in the owning SplashMenuCallback.
 */
package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final SplashMenuCallback owner;

    ExitDialogListener(SplashMenuCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.splashActivity.finish();
    }
}
