// Local stand-in for Google sign-in / Play services, which can't be used here.
package com.google.android.gms.common.api;

/** Receives the result of a {@link PendingResult} on the main thread. */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
