// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
// the activities call. It shows no ads and uses no network.
package com.google.android.gms.ads;

/** Told when an ad has loaded. */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
