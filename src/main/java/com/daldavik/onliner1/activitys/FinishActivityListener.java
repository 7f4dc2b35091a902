/*
 * Dialog button handler for SplashMenuCallback: any press finishes the splash activity that the
 * callback holds.
 */
package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {

    final SplashMenuCallback owner;

    FinishActivityListener(SplashMenuCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.splashActivity.finish();
    }
}
