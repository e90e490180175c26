// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
// the activities call. It shows no ads and uses no network: a load ends later on the main thread
// in onAdLoaded, and loads and shows are only written to the log.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "loadAd " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        Log.i("InterstitialAd", "show " + adUnitId);
    }
}
