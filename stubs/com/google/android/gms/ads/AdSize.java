// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
// the activities call. It shows no ads and uses no network.
package com.google.android.gms.ads;

/** An ad's size in dp. */
public final class AdSize {

    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
