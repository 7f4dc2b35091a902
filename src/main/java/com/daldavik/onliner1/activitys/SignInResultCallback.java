/*
 * Receives the Google sign-in result asynchronously, logs it and passes it unchanged to
 * LoginWithGoogle.handleSignInResult, where the real handling happens.
 */
package com.daldavik.onliner1.activitys;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ResultCallback;
import com.daldavik.onliner1.utils.Logger;

class SignInResultCallback implements ResultCallback<GoogleSignInResult> {
    final LoginWithGoogle loginWithGoogle;

    SignInResultCallback(LoginWithGoogle loginWithGoogle) {
        this.loginWithGoogle = loginWithGoogle;
    }

    @Override
    public void onResult(GoogleSignInResult AccountInfo) {
        Logger.debug("msg", "Hide Progress Dialog here... :- " + AccountInfo);

        loginWithGoogle.handleSignInResult(AccountInfo);

    }
}
