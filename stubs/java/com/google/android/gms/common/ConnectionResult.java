// Local stand-in for Google sign-in / Play services, which can't be used here.
package com.google.android.gms.common;

/** Why a client could not connect. The stand-in client always connects, so none is ever made here. */
public final class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
