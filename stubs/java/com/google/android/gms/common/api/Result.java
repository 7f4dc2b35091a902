// Local stand-in for Google sign-in / Play services, which can't be used here.
package com.google.android.gms.common.api;

/** What a Play services call answers: at least a {@link Status}. */
public interface Result {
    Status getStatus();
}
