// Local stand-in for Google sign-in / Play services, which can't be used here.
package com.google.android.gms.common.api;

/** A result that arrives later; the callback is called with it on the main thread. */
public abstract class PendingResult<R extends Result> {
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
