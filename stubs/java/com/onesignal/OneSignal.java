// Local stand-in for the OneSignal push SDK (not served by the registries): accepts the init calls, does nothing else.
package com.onesignal;

import android.content.Context;

/** Push notifications are not part of this build: the init chain is accepted and ignored. */
public final class OneSignal {

    /** How a notification is shown while the app is in the foreground. */
    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** Collects the init options; {@link #init()} does nothing. */
    public static final class Builder {
        Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
        }
    }
}
