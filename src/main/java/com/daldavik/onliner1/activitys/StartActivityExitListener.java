/*
 * Dialog button handler that finishes StartActivity and the activities below it in the task that
 * share its affinity.
 */
package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

class StartActivityExitListener implements DialogInterface.OnClickListener {
    final StartActivity activity;
    StartActivityExitListener(StartActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishAffinity();
    }
}
