/*
 * Drives the app under Robolectric from its launch intent through the splash screen to the home
 * screen. The tests check the privacy consent gate, the two-second delay, how the position is
 * read, the permission and GPS dialogs, loss of network, where each card leads and the rate-us
 * exit. Each test starts from Screens.reset(), so position, address and progress-dialog values
 * held in AppUtils static fields cannot carry over from an earlier test. Screens helpers grant
 * permissions, set a GPS fix, store consent and open whichever activity was last started.
 */
package com.veldara.caller.numbertracker.pro.activity;

import static com.veldara.caller.numbertracker.pro.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;

import com.veldara.caller.numbertracker.pro.R;
import com.veldara.caller.numbertracker.pro.extras.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndHomeTest {

    @Before
    public void setUp() {
        // Nulls the static AppUtils and GpsTracker fields that the assertions below read, so each
        // test sees only what it set up itself.
        reset();
    }

    @Test
    public void firstLaunchAsksConsentOnceAndOpensHome() throws Exception {
        // No consent has been stored yet, so the splash screen must show its privacy block instead
        // of moving on by itself.
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.llprivacy).getVisibility());
        assertTrue(text(splash, R.id.tvPolicy).contains("Privacy Policy"));
        // The inactive button does nothing; the working one shows only once the box is ticked.
        splash.findViewById(R.id.btnGetStarted).performClick();
        // Robolectric returns null when no activity has been started, which proves the unchecked
        // button starts nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(View.GONE, splash.findViewById(R.id.btnGetStartedChecked).getVisibility());
        ((CheckBox) splash.findViewById(R.id.cbPrivacy)).setChecked(true);
        assertEquals(View.GONE, splash.findViewById(R.id.btnGetStarted).getVisibility());

        // clickOpen clicks, runs the main looper, then builds the started activity. The following
        // asserts check that the consent flag was written and that the splash screen finished.
        Activity home = clickOpen(splash, R.id.btnGetStartedChecked);
        assertTrue(home instanceof MainActivity);
        assertTrue(AppUtils.preferences.getBoolean("privacy_checked", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchOpensHomeAfterTwoSeconds() throws Exception {
        // With the flag stored up front, the splash screen skips the privacy block and schedules
        // the home screen on its own.
        giveConsent();
        Activity splash = launch();
        assertEquals(View.GONE, splash.findViewById(R.id.llprivacy).getVisibility());
        // Splitting the two seconds into 1900 ms and 100 ms pins the delay. A delay under 1.9 s
        // would fail the null check, and one over 2 s would fail the next assertion.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = KnownAddress.class)
    public void homeReadsThePositionAndEachCardOpensItsScreen() throws Exception {
        // KnownAddress answers every Geocoder lookup with New Delhi, Delhi, India, so city and
        // country come from it while latitude and longitude come from this GPS fix.
        phoneWithLocation(28.61, 77.21);
        MainActivity home = home();
        assertEquals(28.61, AppUtils.latitude, 0.0001);
        assertEquals(77.21, AppUtils.longitude, 0.0001);
        assertEquals("New Delhi", AppUtils.city);
        assertEquals("India", AppUtils.country);
        // The two arrays pair by index, so cards[i] must open screens[i]. Each
        // getNextStartedActivity call consumes the intent, which means each loop pass sees only
        // its own click.
        int[] cards = {R.id.cvNumberLocator, R.id.cvRechargePlans, R.id.cvUSSDCodes, R.id.cvSimInfo, R.id.cvBanks, R.id.cvLocationInfo};
        Class<?>[] screens = {NumberTrackerActivity.class, RechargeDetailsActivity.class, USSDInfoActivity.class,
                SimInfoActivity.class, BankInfoActivity.class, LocationInfoActivity.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void homeAsksForLocationAndCallPermissions() throws Exception {
        MainActivity home = home();
        // This test grants nothing, so the home screen must request all three permissions.
        // assertArrayEquals also fixes their order.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE}, asked);
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
        // Drops any intent already queued, so the null check below can only reflect the card
        // click.
        shadowOf(home).getNextStartedActivity();
        // Cards are not bound before the permission flow ends.
        home.findViewById(R.id.cvBanks).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void declinedPermissionsShowADialogWhoseCancelStillBindsTheCards() throws Exception {
        MainActivity home = home();
        int denied = PackageManager.PERMISSION_DENIED;
        shadowOf(home).getNextStartedActivity();
        // Reports all three permissions as denied under the same request code, 100. The names
        // array holds three nulls, so only the results carry the denial.
        home.onRequestPermissionsResult(100, new String[3], new int[]{denied, denied, denied});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Need Permission", shadowOf(dialog).getTitle().toString());
        // The negative button cancels the dialog. idle() then runs the posted work, after which
        // the cards must be bound and clickable.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        home.findViewById(R.id.cvBanks).performClick();
        assertEquals(BankInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gpsOffShowsTheGpsDialogWhoseNoStillBindsTheCards() throws Exception {
        phoneWithLocation(28.61, 77.21);
        LocationManager manager = app().getSystemService(LocationManager.class);
        // Both providers must be off; with the network provider still on, the GPS Settings dialog
        // would not be the one expected and the latitude could be set.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity home = home();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("GPS Settings", shadowOf(dialog).getTitle().toString());
        assertNull(AppUtils.latitude);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        home.findViewById(R.id.cvSimInfo).performClick();
        assertEquals(SimInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheMessageShowsAndTheCardsStillWork() throws Exception {
        phoneWithLocation(28.61, 77.21);
        // A null active network info stands for no connection, so the home screen shows its toast
        // and leaves the latitude unset.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity home = home();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("network issue"));
        assertNull(AppUtils.latitude);
        home.findViewById(R.id.cvUSSDCodes).performClick();
        assertEquals(USSDInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOffersRatingRateUsOpensTheStoreAndLaterCloses() throws Exception {
        MainActivity home = home();
        shadowOf(home).getNextStartedActivity();
        // The first back press must open the rate-us dialog instead of finishing the activity.
        home.onBackPressed();
        android.app.Dialog rateUs = ShadowDialog.getLatestDialog();
        assertTrue(rateUs.isShowing());
        rateUs.findViewById(R.id.btnRateUs).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        // The store link is built from the app's package name, and clicking the button also
        // dismisses the dialog.
        assertEquals("market://details?id=com.veldara.caller.numbertracker.pro", store.getDataString());
        assertFalse(rateUs.isShowing());

        // A second back press shows the dialog again, and Later finishes the home screen.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLater).performClick();
        assertTrue(home.isFinishing());
    }
}
