// Local stand-in for Google sign-in / Play services, which can't be used here.
package com.google.android.gms.auth.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Entry point of the sign-in API. The signed-in account is the device's first Google account
 * (AccountManager, type "com.google"): its name is the email, the part before '@' the display name.
 * With no such account, sign-in fails with SIGN_IN_REQUIRED. Results arrive on the main looper.
 */
public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");
    public static final GoogleSignInApi GoogleSignInApi = new LocalGoogleSignInApi();

    private Auth() {
    }

    private static final class LocalGoogleSignInApi implements GoogleSignInApi {
        /** CommonStatusCodes.SUCCESS and CommonStatusCodes.SIGN_IN_REQUIRED. */
        private static final int SUCCESS = 0;
        private static final int SIGN_IN_REQUIRED = 4;

        @Override
        public PendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
            Account[] accounts = AccountManager.get(client.getContext()).getAccountsByType("com.google");
            if (accounts.length == 0) {
                return delivered(new GoogleSignInResult(null, new Status(SIGN_IN_REQUIRED)));
            }
            String email = accounts[0].name;
            int at = email.indexOf('@');
            GoogleSignInAccount account = new GoogleSignInAccount(email, at < 0 ? email : email.substring(0, at));
            return delivered(new GoogleSignInResult(account, new Status(SUCCESS)));
        }

        @Override
        public PendingResult<Status> signOut(GoogleApiClient client) {
            return delivered(new Status(SUCCESS));
        }

        private static <R extends Result> PendingResult<R> delivered(R result) {
            return new PendingResult<R>() {
                @Override
                public void setResultCallback(ResultCallback<? super R> callback) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
                }
            };
        }
    }
}
