// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
// the activities call. It shows no ads and uses no network.
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing. */
public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
