/*
 * Displays coordinates and an address read from static fields of AppUtils. A card is hidden when
 * any of its values is missing, and an error message replaces both cards when both are hidden. The
 * refresh icon spins for two seconds and, when the network is available, calls fetchLocation on a
 * MainActivity instance and then redraws from the same static fields. isRefreshEnabled ignores
 * repeat taps until a delayed runnable clears it, and a banner ad is loaded on start.
 */
package com.veldara.caller.numbertracker.pro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.veldara.caller.numbertracker.pro.R;
import com.veldara.caller.numbertracker.pro.extras.AppUtils;

public class LocationInfoActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView latitudeValue, longitudeValue, cityValue, stateValue, countryValue, errorMessage;
    private CardView addressCard, latLongCard;
    private LinearLayout mainLayout;

    private Toolbar toolbar;
    private ImageView refreshButton, backButton;
    private TextView title;

    /**
     * Created directly with new in onCreate and used only as the receiver of fetchLocation.
     */
    private MainActivity mainActivity;

    private AdView adView;

    /**
     * True means a refresh may start; a tap sets it false, and the runnable posted in onClick
     * resets it 2000 ms later.
     */
    private Boolean isRefreshEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_info);
        toolbar = findViewById(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.tvTitle);
        title.setText("Location Details");
        refreshButton = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(this);

        backButton = (ImageView) toolbar.findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        adView = (AdView) findViewById(R.id.adView);
        AppUtils.loadBannerAd(adView);

        AppUtils.initActivity(this);
        mainActivity = new MainActivity();
        latitudeValue = (TextView) findViewById(R.id.tvLatitudeVal);
        longitudeValue = (TextView) findViewById(R.id.tvLongitudeVal);
        cityValue = (TextView) findViewById(R.id.tvCityVal);
        stateValue = (TextView) findViewById(R.id.tvStateVal);
        countryValue = (TextView) findViewById(R.id.tvCountryVal);
        addressCard = (CardView) findViewById(R.id.cvAdd);
        latLongCard = (CardView) findViewById(R.id.cvLatLong);
        mainLayout = (LinearLayout) findViewById(R.id.llMain);
        errorMessage = (TextView) findViewById(R.id.tvErrorMsg);
        // Set before the user can tap refresh because onClick unboxes this Boolean, and a null
        // value would throw there.
        isRefreshEnabled = true;

        // Show the stored location values
        updateViews();
    }

    /**
     * Each card appears only when all of its values are non-null. For example, with city and
     * country set but state null, the address card is GONE; if latitude is also null, both cards
     * are GONE, so mainLayout is hidden and errorMessage is shown.
     */
    private void updateViews(){
        if (AppUtils.latitude != null && AppUtils.longitude != null) {
            latLongCard.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the value into text whatever its type.
            latitudeValue.setText("" + AppUtils.latitude);
            longitudeValue.setText("" + AppUtils.longitude);
        } else {
            latLongCard.setVisibility(View.GONE);
        }

        if (AppUtils.city != null && AppUtils.state!=null && AppUtils.country != null) {
            addressCard.setVisibility(View.VISIBLE);
            cityValue.setText("" + AppUtils.city);
            stateValue.setText("" + AppUtils.state);
            countryValue.setText("" + AppUtils.country);
        } else {
            addressCard.setVisibility(View.GONE);
        }

        // Decides from the visibilities set just above, so it must stay after both card checks.
        if(latLongCard.getVisibility()==View.GONE && addressCard.getVisibility()==View.GONE){
            mainLayout.setVisibility(View.GONE);
            errorMessage.setVisibility(View.VISIBLE);
        }else{
            mainLayout.setVisibility(View.VISIBLE);
            errorMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivRefresh:
                if (isRefreshEnabled) {
                    isRefreshEnabled = false;
                    // Pivoting at 0.5 of the view's own width and height spins it around its
                    // centre, one full turn per 1000 ms, repeating until clearAnimation stops it
                    // about two turns later.
                    RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(1000);
                    rotate.setRepeatCount(RotateAnimation.INFINITE);
                    refreshButton.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    refreshButton.startAnimation(rotate);
                    if (AppUtils.isNetworkAvailable(this)) {
                        // updateViews runs as soon as fetchLocation returns, so it shows whatever
                        // the static AppUtils fields hold at that moment.
                        mainActivity.fetchLocation(this, "");
                        updateViews();
                    } else {
                        // With no network only this message is shown, but the spin and the
                        // two-second lock below still apply because the delayed runnable is posted
                        // in both branches.
                        AppUtils.showMessage(this, "It seems to be a network issue, please check connection and try again.");
                    }
                    // The runnable runs 2000 ms later on this activity's thread. It stops the spin
                    // and re-enables refresh, and any tap in between is ignored by the
                    // isRefreshEnabled check.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshButton.clearAnimation();
                            isRefreshEnabled = true;
                        }
                    }, 2000);
                }
                break;
        }
    }
}
