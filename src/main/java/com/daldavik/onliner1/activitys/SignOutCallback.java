/*
 * Receives the Status of a Google sign-out; onResult has an empty body, so the result has no
 * effect.
 */
package com.daldavik.onliner1.activitys;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class SignOutCallback implements ResultCallback<Status> {
    final LoginWithGoogle loginActivity;

    SignOutCallback(LoginWithGoogle loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onResult(Status status) {

    }
}
