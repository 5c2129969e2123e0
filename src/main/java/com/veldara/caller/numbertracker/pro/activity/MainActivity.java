/*
 * Runs the home screen's startup sequence. onCreate sets the toolbar title and calls
 * checkPermissions, which either goes straight to fetchLocation or asks for fine location, coarse
 * location and call-phone permissions with request code 100. The permission callback, the GPS
 * dialog and the two settings screens (result codes 101 and 102) each lead back into
 * checkPermissions, fetchLocation or bindViews. fetchLocation retries every second until
 * GpsTracker reports a non-zero position, then stores the coordinates and the geocoded city, state
 * and country in AppUtils static fields. bindViews attaches onClick to the cards; the location
 * card reruns the whole flow so that LocationInfoActivity opens only after a fresh fix.
 */
package com.veldara.caller.numbertracker.pro.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.veldara.caller.numbertracker.pro.R;
import com.veldara.caller.numbertracker.pro.extras.AppUtils;
import com.veldara.caller.numbertracker.pro.extras.GpsTracker;

import java.util.List;
import java.util.Locale;

/**
 * Home screen. The feature cards only get click listeners in bindViews(), which runs after the
 * location flow ends in success, network failure, a declined permission dialog or a declined GPS
 * dialog.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private View contentView;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private AdView adView;
    private LinearLayout locationInfoLayout;
    private LinearLayout numberLocatorLayout;
    private LinearLayout rechargePlansLayout;
    private LinearLayout ussdCodesLayout;
    private LinearLayout simInfoLayout;
    private LinearLayout banksLayout;
    private CardView locationInfoCard;
    private CardView numberLocatorCard;
    private CardView rechargePlansCard;
    private CardView ussdCodesCard;
    private CardView simInfoCard;
    private CardView banksCard;
    /**
     * Replaced by a new GpsTracker on each fetchLocation call made while the network is available.
     * canGetLocation and the coordinates are read from this instance, while the missing-fix test
     * uses the static GpsTracker.location.
     */
    private GpsTracker gpsTracker;
    private LocationManager locationManager;
    /**
     * Set only by the location card. Nothing in this class sets it back to false, so once it is
     * true every later successful fix opens LocationInfoActivity instead of calling bindViews.
     */
    private boolean openLocationInfo = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        contentView = findViewById(android.R.id.content);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        toolbarTitle.setText(getString(R.string.app_name));

        // The toolbar is the only view set up before the permission and location flow runs, so the
        // cards have no listeners until that flow reaches one of its end points.
        checkPermissions();
    }

    private void checkPermissions() {
        // Before API 23 (Android 6.0), permissions are granted at install time, so the runtime
        // check is skipped and location is fetched directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int accessFineLocation = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
            int accessCoarseLocation = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
            int accessCallPhone = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE);

            // All three permissions must be granted. If any one is missing, all three are
            // requested again together, and the answer arrives in onRequestPermissionsResult with
            // code 100.
            if (accessFineLocation == PackageManager.PERMISSION_GRANTED &&
                    accessCoarseLocation == PackageManager.PERMISSION_GRANTED &&
                    accessCallPhone == PackageManager.PERMISSION_GRANTED) {
                fetchLocation(MainActivity.this, "main");
            } else {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CALL_PHONE}, 100);
            }
        } else {
            fetchLocation(MainActivity.this, "main");
        }
    }

    /**
     * Request code 102 is handled in onActivityResult. "NO" closes the dialog and binds the views
     * without a location.
     */
    private void showGpsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("GPS Settings");
        builder.setMessage("Your GPS seems to be disabled, click 'YES' to enable it from Location Setting.")
                .setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // The settings screen's result returns to onActivityResult as 102, where
                        // fetchLocation is tried again.
                        startActivityForResult(callGPSSettingIntent, 102);
                    }
                });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                bindViews();
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // An empty grantResults array is ignored here, so neither fetchLocation nor bindViews
            // runs for it.
            if (grantResults.length > 0) {
                // The indexes follow the order of the array passed to requestPermissions: fine
                // location, coarse location, then call phone.
                int accessFineLocationResult = grantResults[0];
                int accessCoarseLocationResult = grantResults[1];
                int accessCallPhoneResult = grantResults[2];

                if (accessFineLocationResult == PackageManager.PERMISSION_GRANTED &&
                        accessCoarseLocationResult == PackageManager.PERMISSION_GRANTED &&
                        accessCallPhoneResult == PackageManager.PERMISSION_GRANTED) {
                    fetchLocation(MainActivity.this, "main");
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.CALL_PHONE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Need Permission");
                    builder.setMessage("App must have to allow all permissions asking on screen. Press 'Allow' to redirect in " + getString(R.string.app_name) + " settings.");
                    builder.setPositiveButton("Allow from settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A "package" URI carrying this app's package name makes the system
                            // open this app's own details page.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            // The settings page returns as code 101, and onActivityResult then
                            // reruns checkPermissions to read the new permission state.
                            startActivityForResult(intent, 101);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            bindViews();
                        }
                    });
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Need Permission");
                    builder.setMessage("App needs both Location & Call phone accessibility permissions.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(MainActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.CALL_PHONE}, 100);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            bindViews();
                        }
                    });
                    builder.show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 102 and 101 get the same handling for both result codes. The only difference is
        // that after RESULT_OK the GPS retry waits 1000 ms before calling fetchLocation.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102) {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // A one-second pause after returning from the location settings gives the provider
                // time to start before the tracker is checked again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchLocation(MainActivity.this, "main");
                    }
                }, 1000);
            }
            // checkPermissions re-reads the real permission state. If any of the three is still
            // denied, the request or the settings dialog simply appears again.
            if (requestCode == 101) {
                AppUtils.showMessage(MainActivity.this, "Permission granted.");
                checkPermissions();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 102) {
                fetchLocation(MainActivity.this, "main");
            }
            if (requestCode == 101) {
                AppUtils.showMessage(MainActivity.this, "Permission granted.");
                checkPermissions();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the six cards registered in bindViews reach this method. Every id except
        // cvLocationInfo opens its screen directly.
        switch (v.getId()) {
            case R.id.cvNumberLocator:
                startActivity(new Intent(MainActivity.this, NumberTrackerActivity.class));
                break;

            case R.id.cvRechargePlans:
                startActivity(new Intent(MainActivity.this, RechargeDetailsActivity.class));
                break;

            case R.id.cvUSSDCodes:
                startActivity(new Intent(MainActivity.this, USSDInfoActivity.class));
                break;

            case R.id.cvSimInfo:
                startActivity(new Intent(MainActivity.this, SimInfoActivity.class));
                break;

            case R.id.cvLocationInfo:
                // The flag makes the next successful fetchLocation open LocationInfoActivity.
                // checkPermissions is rerun so the screen opens only after permissions are
                // confirmed and a fresh non-zero position is stored in AppUtils.
                openLocationInfo = true;
                checkPermissions();
                break;

            case R.id.cvBanks:
                startActivity(new Intent(MainActivity.this, BankInfoActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; only the dialog's Later button calls finish.
        // Because the dialog is cancelable, pressing back again or tapping outside just closes it
        // and leaves this screen open.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
        final View rateUsView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_rate_us, null);
        builder.setView(rateUsView);
        builder.setCancelable(true);
        final Button btnRateUs = (Button) rateUsView.findViewById(R.id.btnRateUs);
        final Button btnLater = (Button) rateUsView.findViewById(R.id.btnLater);
        btnRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the store opens, and this activity stays open
                // underneath.
                rateUsDialog.dismiss();
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // The store opens in a separate task that is not kept in history: NEW_DOCUMENT on
                // API 21 and above, NEW_TASK below. Leaving the store page therefore drops it and
                // returns here.
                goToMarket.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Intent.FLAG_ACTIVITY_NEW_DOCUMENT : Intent.FLAG_ACTIVITY_NEW_TASK));
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getApplicationContext().getPackageName())));
                }
            }
        });
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateUsDialog.dismiss();
                finish();
            }
        });
        rateUsDialog = builder.create();
        rateUsDialog.show();
        // Making the window background transparent leaves only the inflated layout's own
        // background visible around the dialog content.
        rateUsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Returns true whenever the network is available, even if the position is still pending or the
     * GPS dialog was shown. It returns false only on the no-network path, which shows a message
     * and binds the cards without a location.
     */
    public final boolean fetchLocation(final Activity activity, String callFrom) {
        if (AppUtils.isNetworkAvailable(activity)) {
            // Every attempt, including each one-second retry, builds a new tracker, so
            // canGetLocation and the coordinates are read fresh each time.
            gpsTracker = new GpsTracker(activity);
            if (!gpsTracker.canGetLocation) {
                showGpsDialog();
            } else {
                // A coordinate of exactly 0.0 counts as no fix, the same as a null location. For
                // example, latitude 12.97 with longitude 0.0 schedules another retry. The retries
                // have no count limit and stop only when a pair of non-zero values arrives or GPS
                // is found unavailable.
                if (GpsTracker.location == null || gpsTracker.getLatitude() == 0.0 || gpsTracker.getLongitude() == 0.0) {
                    // No position yet: try again shortly so the tracker can receive an update
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchLocation(activity, "main");
                        }
                    }, 1000);
                } else {
                    // The coordinates must be stored first, because fillLocationDetails geocodes
                    // from these AppUtils fields rather than from the tracker.
                    AppUtils.latitude = gpsTracker.getLatitude();
                    AppUtils.longitude = gpsTracker.getLongitude();
                    fillLocationDetails(activity);
                    if (openLocationInfo) {
                        startActivity(new Intent(MainActivity.this, LocationInfoActivity.class));
                    } else {
                        // Every call in this class passes "main", retries included, so each
                        // successful fix without the flag binds the cards again.
                        if (callFrom.equals("main")) {
                            bindViews();
                        }
                    }
                }
            }
            return true;
        } else {
            AppUtils.showMessage(this, "It seems to be a network issue, please check connection and try again.");
            bindViews();
            return false;
        }
    }

    /**
     * May run several times, for example on each successful fix and on each declined dialog. Each
     * run finds the same views again, reloads the banner ad and registers this activity as the
     * click listener for all six cards.
     */
    public final void bindViews() {
        adView = (AdView) findViewById(R.id.adView);
        AppUtils.loadBannerAd(adView);
        AppUtils.initActivity(this);
        numberLocatorLayout = (LinearLayout) findViewById(R.id.llNumberLocator);
        numberLocatorCard = (CardView) findViewById(R.id.cvNumberLocator);
        rechargePlansLayout = (LinearLayout) findViewById(R.id.llRechargePlans);
        rechargePlansCard = (CardView) findViewById(R.id.cvRechargePlans);
        ussdCodesLayout = (LinearLayout) findViewById(R.id.llUSSDCodes);
        ussdCodesCard = (CardView) findViewById(R.id.cvUSSDCodes);
        simInfoLayout = (LinearLayout) findViewById(R.id.llSimInfo);
        simInfoCard = (CardView) findViewById(R.id.cvSimInfo);
        locationInfoLayout = (LinearLayout) findViewById(R.id.llLocationInfo);
        locationInfoCard = (CardView) findViewById(R.id.cvLocationInfo);
        banksLayout = (LinearLayout) findViewById(R.id.llBanks);
        banksCard = (CardView) findViewById(R.id.cvBanks);
        numberLocatorCard.setOnClickListener(this);
        rechargePlansCard.setOnClickListener(this);
        ussdCodesCard.setOnClickListener(this);
        simInfoCard.setOnClickListener(this);
        locationInfoCard.setOnClickListener(this);
        banksCard.setOnClickListener(this);
    }

    /**
     * Asks Geocoder for one address at the stored coordinates and copies its locality, admin area
     * and country name into AppUtils. If anything fails, including an empty result list that makes
     * get(0) throw, the stack trace is printed and the previous city, state and country stay
     * unchanged.
     */
    private static void fillLocationDetails(Activity activity) {
        try {
            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(AppUtils.latitude, AppUtils.longitude, 1);
            AppUtils.city = addresses.get(0).getLocality();
            AppUtils.state = addresses.get(0).getAdminArea();
            AppUtils.country = addresses.get(0).getCountryName();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Holds the dialog built in onBackPressed, and both button listeners dismiss it through this
     * field. It is assigned by create() just before show(), so it is always set by the time either
     * button can be tapped.
     */
    Dialog rateUsDialog;
}
