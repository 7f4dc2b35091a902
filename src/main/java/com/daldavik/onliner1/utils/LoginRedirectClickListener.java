/*
 * Click listener for the session-expiry dialog: it wipes every stored preference, then opens
 * LoginActivity from the dialog's context.
 */
package com.daldavik.onliner1.utils;

import android.content.Intent;
import android.view.View;

import com.daldavik.onliner1.activitys.LoginActivity;

/**
 * Click listener that clears the preferences and redirects to the Login Activity.
 */
class LoginRedirectClickListener implements View.OnClickListener {

    final AppUtils.SessionExpireDialog dialog;

    LoginRedirectClickListener(AppUtils.SessionExpireDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        mApp.clearPreferences();
        Intent intent = new Intent(dialog.context, LoginActivity.class);
        // If LoginActivity is already in the task, the activities above it are finished instead of
        // a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dialog.context.startActivity(intent);
    }
}
