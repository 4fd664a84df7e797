package com.google.android.gms.ads;

/**
 * Stand-in for the Google ads library, which is not rebuilt here: a request that carries nothing.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
