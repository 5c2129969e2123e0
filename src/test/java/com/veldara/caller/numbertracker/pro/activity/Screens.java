package com.veldara.caller.numbertracker.pro.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.veldara.caller.numbertracker.pro.extras.AppUtils;
import com.veldara.caller.numbertracker.pro.extras.GpsTracker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: starts the app from its launch intent and follows the screens it opens.
 */
final class Screens {

    /** Clears what the app keeps in static fields between runs. */
    static void reset() {
        AppUtils.latitude = AppUtils.longitude = null;
        AppUtils.city = AppUtils.state = AppUtils.country = null;
        AppUtils.progressDialog = null;
        GpsTracker.location = null;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Builds and shows the activity that the intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the given one started last. */
    static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        return open(shadowOf(from).getNextStartedActivity());
    }

    static Activity launch() throws ClassNotFoundException {
        return open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Grants the permissions and turns the GPS on with a known position. */
    static void phoneWithLocation(double latitude, double longitude) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        LocationManager manager = app().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Geocoder that knows one address, for tests that need the city, state and country. */
    @Implements(Geocoder.class)
    public static class KnownAddress {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setLocality("New Delhi");
            address.setAdminArea("Delhi");
            address.setCountryName("India");
            return Collections.singletonList(address);
        }
    }

    /** Stores the privacy consent as the splash screen does. */
    static void giveConsent() {
        app().getSharedPreferences("com.veldara.caller.numbertracker.pro.preferences", 0)
                .edit().putBoolean("privacy_checked", true).commit();
    }

    /** From the launch intent, with consent already given, to the home screen after 2 s. */
    static MainActivity home() throws ClassNotFoundException {
        giveConsent();
        Activity splash = launch();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return follow(splash);
    }

    /** Clicks the view and returns the screen that the click opened. */
    static <T extends Activity> T clickOpen(Activity activity, int id) throws ClassNotFoundException {
        activity.findViewById(id).performClick();
        idle();
        return follow(activity);
    }

    /** Scrolls the list to the item and clicks it as a user would. */
    static void clickItem(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static int itemCount(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
