/*
 * Builds one screen whose mode comes from the flag extra read in onCreate. The mode decides which
 * input is hidden, which string arrays fill items and codes, and which adapter and click listener
 * the search box gets. The city and country listeners call back into onCitySelectionChanged or
 * onCountrySelectionChanged and then write cityIndex or countryIndex. On the search button,
 * onClick reads flag again: number mode checks the typed digits against a prefix table, and the
 * other two modes print the name and code at the stored index. items and codes must line up index
 * by index, since one index reads both.
 */
package com.veldara.caller.numbertracker.pro.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.veldara.caller.numbertracker.pro.R;
import com.veldara.caller.numbertracker.pro.extras.AppUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The three lookups that NumberTrackerActivity opens, chosen by the "flag" extra: "number" gives
 * the operator and circle of a mobile number, "std" a city's STD code and "isd" a country's ISD
 * code.
 */
public class STD_ISDActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageView refreshIcon;
    private ImageView backIcon;
    private AdView adView;
    private AutoCompleteTextView searchBox;
    private EditText numberField;
    private Button searchButton;
    private TextView resultText;
    private String flag;
    private String[] codes;

    /**
     * City names in "std" mode, country names in "isd" mode; the picked index points into codes.
     */
    List<String> items;
    /**
     * -1 means nothing has been picked yet, and showCode turns it into a toast instead of reading
     * the arrays. Nothing here sets it back to -1, so once a name is picked, later searches use
     * that pick.
     */
    int cityIndex = -1;
    int countryIndex = -1;
    /**
     * Both typeface adapters read this field each time a row is bound.
     */
    Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_std_isd);
        // The extra must be present, because a null flag makes the equals calls below throw.
        flag = getIntent().getStringExtra("flag");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        refreshIcon = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        // Only the back icon and the search button get this activity as their click listener, and
        // onClick tells them apart by view id.
        refreshIcon.setVisibility(View.INVISIBLE);
        backIcon = (ImageView) toolbar.findViewById(R.id.ivBack);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);

        adView = (AdView) findViewById(R.id.adView);
        AppUtils.loadBannerAd(adView);

        // Loaded before any adapter is attached, so the very first rows already get it.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_light.otf");
        searchBox = (AutoCompleteTextView) findViewById(R.id.actvSearch);
        numberField = (EditText) findViewById(R.id.etNumber);
        resultText = (TextView) findViewById(R.id.tvResult);
        searchButton = (Button) findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(this);

        if (flag.equals("number")) {
            toolbarTitle.setText("Mobile Number Locator");
            // In number mode items and codes stay null, so only showOperator may run for this
            // mode.
            searchBox.setVisibility(View.GONE);
        } else if (flag.equals("std")) {
            toolbarTitle.setText("STD Codes");
            numberField.setVisibility(View.GONE);
            // Arrays.asList keeps the resource order, which must match stdCodes so that one index
            // reads a city and its code.
            items = Arrays.asList(getResources().getStringArray(R.array.stdCities));
            codes = getResources().getStringArray(R.array.stdCodes);
            searchBox.setHint("Type a city name");
            searchBox.setAdapter(new CityTypefaceAdapter(this, this, items));
            searchBox.setOnItemClickListener(new CityItemClickListener(this));
        } else {
            toolbarTitle.setText("ISD Codes");
            numberField.setVisibility(View.GONE);
            items = Arrays.asList(getResources().getStringArray(R.array.isdCountries));
            codes = getResources().getStringArray(R.array.isdCodes);
            searchBox.setHint("Type a country name");
            searchBox.setAdapter(new CountryTypefaceAdapter(this, this, items));
            searchBox.setOnItemClickListener(new CountryItemClickListener(this));
        }
    }

    /**
     * Runs before a new city is picked: the old result goes and the keyboard closes.
     */
    final void onCitySelectionChanged() {
        clearResult();
    }

    /**
     * Runs before a new country is picked: the old result goes and the keyboard closes.
     */
    final void onCountrySelectionChanged() {
        clearResult();
    }

    /**
     * Both selection callbacks use this method. It hides the keyboard through the search box's
     * window token.
     */
    private void clearResult() {
        resultText.setText("");
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.btnSearch:
                // The mode is checked again at click time and follows the same branches as
                // onCreate.
                if (flag.equals("number")) {
                    showOperator(numberField.getText().toString().trim());
                } else if (flag.equals("std")) {
                    showCode(cityIndex, "STD code of ");
                } else {
                    showCode(countryIndex, "ISD code of ");
                }
                break;
        }
    }

    /**
     * Example: in std mode, picking the third list entry sets cityIndex to 2, and the text becomes
     * label, then items.get(2), then " is ", then codes[2].
     */
    private void showCode(int index, String label) {
        if (index < 0) {
            AppUtils.showToast(this, "Please pick a name from the list first.");
        } else {
            resultText.setText(label + items.get(index) + " is " + codes[index]);
        }
    }

    /**
     * The first four digits of a 10-digit mobile number name its operator and telecom circle.
     */
    private void showOperator(String number) {
        // matches needs the whole string to be exactly ten digits, so a 9-digit entry or one with
        // a leading '+' gets the toast. The value was trimmed in onClick, so surrounding spaces
        // pass.
        if (!number.matches("[0-9]{10}")) {
            AppUtils.showToast(this, "Please enter a valid 10 digit mobile number.");
            return;
        }
        // Example: for 9876543210 the key is "9876". The index found in seriesPrefixes then reads
        // seriesOperators and seriesCircles, so these three arrays must line up. If a prefix
        // repeats, indexOf returns the first match.
        int index = Arrays.asList(getResources().getStringArray(R.array.seriesPrefixes)).indexOf(number.substring(0, 4));
        if (index < 0) {
            AppUtils.showToast(this, "No operator is known for this number series.");
        } else {
            // The two arrays are read from resources again on every successful search.
            resultText.setText("Operator: " + getResources().getStringArray(R.array.seriesOperators)[index]
                    + "\nCircle: " + getResources().getStringArray(R.array.seriesCircles)[index]);
        }
    }
}
