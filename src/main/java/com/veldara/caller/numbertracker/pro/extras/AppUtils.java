package com.veldara.caller.numbertracker.pro.extras;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Values and helpers shared by every screen: the stored preferences and position, the network
 * check, messages, the progress dialog, ads and the dialer.
 */
public class AppUtils {
    public static SharedPreferences preferences;
    public static Double latitude;
    public static Double longitude;
    public static String city;
    public static String state;
    public static String country;
    public static ProgressDialog progressDialog;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showMessage(Activity activity, String message) {
        showToast(activity, message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void loadBannerAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the app-wide full-screen ad that AppManager loads at launch, once it has loaded.
     */
    public static void initActivity(Activity activity) {
        AppManager manager = AppManager.getInstance();
        if (manager.interstitialAd != null && manager.interstitialAd.isLoaded()) {
            manager.interstitialAd.show();
        }
    }

    public static void showProgressDialog(Activity activity, String message) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Hands a number or USSD code to the phone. The code is encoded so that '#' reaches the dialer
     * instead of ending the Uri.
     */
    public static void dialCode(Activity activity, String code) {
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(code))));
    }
}
