/*
 * Lets the user pick an operator and a state from two spinners, then opens RechargePlansActivity
 * with both names as extras when the network is available. The operators come from the simNames
 * array. Each operator selection rebuilds the state spinner from MTNLstateNames for MTNL or from
 * stateNames for any other operator, and the state listener keeps selectedState current. Both
 * adapters draw their rows in the Montserrat Light font loaded from assets, and Get Plans shares
 * one onClick with the toolbar's back arrow.
 */
package com.veldara.caller.numbertracker.pro.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.veldara.caller.numbertracker.pro.R;
import com.veldara.caller.numbertracker.pro.extras.AppUtils;

public class RechargeDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private AdView adView;
    private ImageView refreshIcon;
    private ImageView backIcon;
    private Spinner simSpinner;
    private Spinner stateSpinner;
    private Button getPlansButton;
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_details);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        toolbarTitle.setText("Recharge Details");
        refreshIcon = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        refreshIcon.setVisibility(View.INVISIBLE);
        backIcon = (ImageView) toolbar.findViewById(R.id.ivBack);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);

        adView = (AdView) findViewById(R.id.adView);
        AppUtils.loadBannerAd(adView);

        simSpinner = (Spinner) findViewById(R.id.spnSimNames);
        stateSpinner = (Spinner) findViewById(R.id.spnStateNames);
        getPlansButton = (Button) findViewById(R.id.btnGetPlans);

        // Loaded before either adapter exists, because both adapters' getView and getDropDownView
        // read this field for every row they draw.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_light.otf");
        simNames = getResources().getStringArray(R.array.simNames);
        simAdapter = new ArrayAdapter<String>(RechargeDetailsActivity.this, android.R.layout.simple_spinner_item, simNames) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // For the dropdown rows the returned view is cast to TextView directly, because
                // the simple_spinner_dropdown_item row is itself a text view. The closed-spinner
                // row in getView is found by its text1 id instead.
                View view = super.getDropDownView(position, convertView, parent);
                ((TextView) view).setTypeface(typeface);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setTypeface(typeface);
                return view;
            }
        };
        simAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        simSpinner.setAdapter(simAdapter);
        // Once the spinner is laid out with an adapter, it reports its first item as selected.
        // That fills the state spinner without any tap. Until then, selectedSim and selectedState
        // are null.
        simSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedSim = (String) parent.getItemAtPosition(position);
                // The comparison ignores case, so "Mtnl" or "mtnl" in simNames would also switch
                // to the MTNL state list.
                if (selectedSim.equalsIgnoreCase("MTNL")) {
                    populateStates(getResources().getStringArray(R.array.MTNLstateNames));

                } else {
                    populateStates(getResources().getStringArray(R.array.stateNames));

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each new state adapter triggers this again with its first item, so changing the
                // operator resets selectedState to the first state of the new list.
                selectedState = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        getPlansButton.setOnClickListener(this);
    }

    /**
     * Replaces the state adapter outright instead of updating it, so the state spinner's selection
     * returns to position 0 whenever the operator changes.
     */
    public final void populateStates(String[] states) {
        stateNames = states;
        stateAdapter = new ArrayAdapter<String>(RechargeDetailsActivity.this, android.R.layout.simple_spinner_item, stateNames) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                ((TextView) view).setTypeface(typeface);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setTypeface(typeface);
                return view;
            }
        };
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.btnGetPlans:
                // The network is checked only when the button is tapped. With no connection, the
                // user gets a message and stays here with the current selections kept.
                if (AppUtils.isNetworkAvailable(RechargeDetailsActivity.this)) {
                    Intent intent = new Intent(RechargeDetailsActivity.this, RechargePlansActivity.class);
                    intent.putExtra("simName", selectedSim);
                    intent.putExtra("stateName", selectedState);
                    startActivity(intent);
                } else {
                    contentView = findViewById(R.id.content);
                    AppUtils.showMessage(RechargeDetailsActivity.this, "It seems to be a network issue, please check connection and try again.");
                }
                break;
        }
    }

    private ArrayAdapter<String> simAdapter;
    private ArrayAdapter<String> stateAdapter;
    private String[] simNames;
    private String[] stateNames;
    /**
     * Shared by both adapters and assigned in onCreate before either adapter is built.
     */
    Typeface typeface;
    /**
     * Written only by the spinner listeners and read only when Get Plans is tapped.
     */
    String selectedSim;
    String selectedState;
}
