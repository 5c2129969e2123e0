package com.veldara.caller.numbertracker.pro.extras;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * App-wide singleton, started once from the splash screen. It holds the full-screen ad that the
 * screens show through AppUtils.initActivity once it has loaded.
 */
public class AppManager {
    private static AppManager instance;

    InterstitialAd interstitialAd;

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void init(Context context) {
        interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
