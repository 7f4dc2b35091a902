// Local stand-in for the Facebook Audience Network SDK (the real one can't be used here).
package com.facebook.ads;

/** Any ad; the app only passes it through its listeners. */
public interface Ad {
}
