/*
 * Stand-in for the ads SDK's full-screen ad, which no registry here serves. No ad ever loads, so
 * isLoaded() stays false and show() is never reached.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** Loads nothing: the stand-in has no ad server. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
