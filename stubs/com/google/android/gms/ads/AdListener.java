package com.google.android.gms.ads;

/**
 * Stand-in for the Google ads library, which is not rebuilt here: told when an ad closes.
 */
public abstract class AdListener {

    /**
     * Only onAdClosed here; the library's listener also has load callbacks.
     */
    public void onAdClosed() {
    }
}
