/*
 * Click handler for LoginActivity that opens SignupActivity for a result with request code 0; any
 * exception from starting it is printed, and the click otherwise does nothing.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.view.View;

class LoginSignupClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSignupClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            this.activity.startActivityForResult(new Intent(this.activity.getApplicationContext(), SignupActivity.class), 0);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
