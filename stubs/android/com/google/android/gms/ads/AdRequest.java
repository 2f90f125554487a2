/*
 * Stand-in for Google's AdRequest (play-services-ads is not served here, and no ad network is
 * reached): only what the app calls, new AdRequest.Builder().build().
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
