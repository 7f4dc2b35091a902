/*
 * Moves the user from the signup screen to LoginActivity and then finishes the signup screen.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.view.View;

class SignupLoginClickListener implements View.OnClickListener {
    final SignupActivity activity;

    SignupLoginClickListener(SignupActivity signupActivity) {
        activity = signupActivity;
    }

    @Override
    public void onClick(View view) {
        SignupActivity signupActivity = activity;
        // With CLEAR_TOP, if a LoginActivity already exists in the task, the activities above it
        // are closed. finish() then removes the signup screen so Back does not return to it.
        Intent intent = new Intent(signupActivity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        signupActivity.startActivity(intent);
        activity.finish();
    }
}
