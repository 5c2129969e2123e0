/*
 * Tests the location details screen. It shows the latitude, longitude, city and country held in
 * AppUtils, reads the last known GPS fix again on refresh, keeps the old values when refresh finds
 * no network, and hides each card whose values are missing. KnownAddress is installed for the
 * whole class, so every Geocoder lookup yields New Delhi, Delhi, India.
 */
package com.veldara.caller.numbertracker.pro.activity;

import static com.veldara.caller.numbertracker.pro.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;

import com.veldara.caller.numbertracker.pro.R;
import com.veldara.caller.numbertracker.pro.extras.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KnownAddress.class)
public class LocationInfoTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void locationCardShowsThePositionAndRefreshReadsItAgain() throws Exception {
        phoneWithLocation(28.61, 77.21);
        LocationInfoActivity info = clickOpen(home(), R.id.cvLocationInfo);
        assertEquals("28.61", text(info, R.id.tvLatitudeVal));
        assertEquals("77.21", text(info, R.id.tvLongitudeVal));
        assertEquals("New Delhi", text(info, R.id.tvCityVal));
        assertEquals("India", text(info, R.id.tvCountryVal));
        assertEquals(View.GONE, info.findViewById(R.id.tvErrorMsg).getVisibility());
        // A height above zero shows the cards were actually laid out, not merely marked visible.
        assertTrue(info.findViewById(R.id.cvLatLong).getHeight() > 0);
        assertTrue(info.findViewById(R.id.cvAdd).getHeight() > 0);

        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(12.97);
        moved.setLongitude(77.59);
        // Swaps in a new last known fix, so the refresh must read the location again rather than
        // reuse AppUtils values.
        shadowOf(app().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, moved);
        info.findViewById(R.id.ivRefresh).performClick();
        assertEquals("12.97", text(info, R.id.tvLatitudeVal));
        info.findViewById(R.id.ivBack).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void refreshWithoutNetworkShowsTheMessage() throws Exception {
        // Setting AppUtils directly and opening by intent skips the home screen, which shows that
        // this screen displays whatever the static fields hold.
        AppUtils.latitude = 28.61;
        AppUtils.longitude = 77.21;
        LocationInfoActivity info = open(new Intent(app(), LocationInfoActivity.class));
        // The network is cut only after the screen is open, so the refresh alone meets it and the
        // earlier latitude must stay on screen.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        info.findViewById(R.id.ivRefresh).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("network issue"));
        assertEquals("28.61", text(info, R.id.tvLatitudeVal));
    }

    @Test
    public void missingValuesHideTheirCardAndNothingKnownShowsTheError() throws Exception {
        AppUtils.latitude = 28.61;
        AppUtils.longitude = 77.21;
        // City is set but country stays null, which must hide the address card while the latitude
        // and longitude card stays visible.
        AppUtils.city = "New Delhi";
        LocationInfoActivity partial = open(new Intent(app(), LocationInfoActivity.class));
        assertEquals(View.VISIBLE, partial.findViewById(R.id.cvLatLong).getVisibility());
        assertEquals(View.GONE, partial.findViewById(R.id.cvAdd).getVisibility());

        // After reset every field is null, so the whole content block hides and only the error
        // message shows.
        reset();
        LocationInfoActivity empty = open(new Intent(app(), LocationInfoActivity.class));
        assertEquals(View.GONE, empty.findViewById(R.id.llMain).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvErrorMsg).getVisibility());
    }
}
