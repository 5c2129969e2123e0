/*
 * Shows the number-locator menu: a back arrow in the toolbar and three cards that all open
 * STD_ISDActivity. The three intents differ only in the "flag" extra they carry: "number", "std"
 * or "isd". onCreate hides the refresh icon, shows the back icon, and sends every click through
 * the single onClick switch.
 */
package com.veldara.caller.numbertracker.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.veldara.caller.numbertracker.pro.R;
import com.veldara.caller.numbertracker.pro.extras.AppUtils;

public class NumberTrackerActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageView refreshIcon;
    private ImageView backIcon;
    private AdView adView;
    private CardView mobileLocatorCard;
    private CardView stdCodesCard;
    private CardView isdCodesCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_tracker);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        toolbarTitle.setText("Number Locator");
        refreshIcon = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        // INVISIBLE rather than GONE keeps the icon's space in the toolbar layout, so the title's
        // position does not change.
        refreshIcon.setVisibility(View.INVISIBLE);
        backIcon = (ImageView) toolbar.findViewById(R.id.ivBack);
        backIcon.setVisibility(View.VISIBLE);
        // The back icon uses the same listener as the cards, which is why onClick has a case for
        // ivBack next to the card ids.
        backIcon.setOnClickListener(this);

        adView = (AdView) findViewById(R.id.adView);
        AppUtils.loadBannerAd(adView);

        mobileLocatorCard = (CardView) findViewById(R.id.cvMobileLocator);
        stdCodesCard = (CardView) findViewById(R.id.cvSTDCodes);
        isdCodesCard = (CardView) findViewById(R.id.cvISDCodes);

        mobileLocatorCard.setOnClickListener(this);
        stdCodesCard.setOnClickListener(this);
        isdCodesCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id with no case falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.cvMobileLocator:
                Intent numberLocatorIntent = new Intent(NumberTrackerActivity.this, STD_ISDActivity.class);
                // The card ids map one-to-one to the flag strings, so a new card needs both its
                // own case here and its own flag value.
                numberLocatorIntent.putExtra("flag", "number");
                startActivity(numberLocatorIntent);
                break;

            case R.id.cvSTDCodes:
                Intent stdCodeIntent = new Intent(NumberTrackerActivity.this, STD_ISDActivity.class);
                stdCodeIntent.putExtra("flag", "std");
                startActivity(stdCodeIntent);
                break;

            case R.id.cvISDCodes:
                Intent isdCodeIntent = new Intent(NumberTrackerActivity.this, STD_ISDActivity.class);
                isdCodeIntent.putExtra("flag", "isd");
                startActivity(isdCodeIntent);
                break;
        }
    }
}
