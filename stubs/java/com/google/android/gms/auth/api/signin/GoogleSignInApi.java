// Local stand-in for Google sign-in / Play services, which can't be used here.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** The sign-in calls, reached as {@code Auth.GoogleSignInApi}. */
public interface GoogleSignInApi {
    PendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client);

    PendingResult<Status> signOut(GoogleApiClient client);
}
