package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google ads library, which is not rebuilt here, with no network: loadAd makes a
 * blank ad ready, show uses it up and reports it closed, as a user closing it would. Both are
 * logged under the tag InterstitialAd.
 */
public class InterstitialAd {

    private AdListener adListener;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Ready at once; the real ad loads later, over the network.
        loaded = adUnitId != null;
        Log.i("InterstitialAd", "load " + adUnitId);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i("InterstitialAd", "show " + adUnitId);
        if (adListener != null) adListener.onAdClosed();
    }
}
