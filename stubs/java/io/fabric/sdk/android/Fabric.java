/*
 * Stand-in for the Fabric SDK, which no registry here serves. Starting it with a kit does nothing:
 * there is no crash-reporting service to send to.
 */
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    public static void with(Context context, Crashlytics kit) {
    }
}
