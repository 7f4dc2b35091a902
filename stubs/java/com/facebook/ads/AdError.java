// Local stand-in for the Facebook Audience Network SDK (the real one can't be used here).
package com.facebook.ads;

/** Why a load failed. */
public class AdError {
    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
