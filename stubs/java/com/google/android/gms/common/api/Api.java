// Local stand-in for Google sign-in / Play services, which can't be used here.
package com.google.android.gms.common.api;

/** A Play services API that a {@link GoogleApiClient} is built with, e.g. {@code Auth.GOOGLE_SIGN_IN_API}. */
public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
