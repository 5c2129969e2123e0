/*
 * Shows a one-column list of operators and, when one is tapped, opens USSDDetailActivity with that
 * operator's codes read from a bundled JSON asset. onCreate builds the list from the parallel
 * operatorNames and operatorLogos arrays, with this activity as click listener. onClick uses the
 * tapped card's tag as the key into the top-level JSON object and turns the array under it into
 * UssdCode objects. It starts the detail screen only when at least one code was read. The asset is
 * read and parsed again on every tap, on the main thread.
 */
package com.veldara.caller.numbertracker.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldara.caller.numbertracker.pro.R;
import com.veldara.caller.numbertracker.pro.adapter.SimBankAdapter;
import com.veldara.caller.numbertracker.pro.model.UssdCode;
import com.veldara.caller.numbertracker.pro.extras.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class USSDInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleView;
    private ImageView refreshIcon, backIcon;

    private RecyclerView recyclerView;
    private SimBankAdapter simBankAdapter;
    /**
     * Index-aligned with operatorLogos: entry i here is shown with logo i. Both arrays must keep
     * the same order and the same length, which is eight each.
     */
    private String[] operatorNames = {"Airtel", "Idea", "Vodafone", "Aircel",
            "Telenor", "Tata Docomo", "BSNL", "Reliance"};
    private int[] operatorLogos = { R.drawable.ic_airtel, R.drawable.ic_idea,
            R.drawable.ic_vodafone, R.drawable.ic_aircel, R.drawable.ic_uninor,
            R.drawable.ic_docomo, R.drawable.ic_bsnl, R.drawable.ic_reliance };
    private ArrayList<UssdCode> ussdCodes;

    /**
     * Reads the whole asset as UTF-8 by sizing a buffer with available() and filling it with a
     * single read call. Returns null if opening or reading throws IOException.
     */
    private String loadUssdJson() {
        String json;
        try {
            InputStream is = getResources().getAssets().open("all_ussd_codes.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onClick(View view) {
        String tag;
        switch (view.getId()) {
            case R.id.cvItem:
                tag = (String) view.getTag();
                try {
                    // The list is rebuilt from scratch on each tap, so a previous operator's codes
                    // never carry over.
                    ussdCodes = new ArrayList<>();
                    AppUtils.showProgressDialog(this, "Get USSD Codes, please wait...");
                    JSONObject obj = new JSONObject(loadUssdJson());
                    // Throws JSONException when the tag is not a key in the file. The catch then
                    // leaves the list empty, and no screen opens.
                    JSONArray ussdCodesArray = obj.getJSONArray(tag);
                    for (int i = 0; i < ussdCodesArray.length(); i++) {
                        JSONObject simInfo = ussdCodesArray.getJSONObject(i);
                        UssdCode code = new UssdCode();
                        code.name = simInfo.getString("name");
                        code.code = simInfo.getString("code");
                        ussdCodes.add(code);
                    }
                    AppUtils.dismissProgressDialog();
                } catch (JSONException e) {
                    AppUtils.dismissProgressDialog();
                    e.printStackTrace();
                }
                // A JSONException partway through the loop keeps the codes added before it. For
                // example, if the third entry lacks "code", the first two codes are still passed
                // on.
                if (ussdCodes != null && ussdCodes.size() > 0) {
                    Intent itemIntent = new Intent(this, USSDDetailActivity.class);
                    itemIntent.putExtra("simName", tag);
                    itemIntent.putExtra("arrUSSD", ussdCodes);
                    startActivity(itemIntent);
                }
                break;
            case R.id.ivBack:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ussdinfo);

        //act bar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tvTitle);
        titleView.setText("USSD Codes");
        refreshIcon = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        refreshIcon.setVisibility(View.INVISIBLE);
        backIcon = (ImageView) toolbar.findViewById(R.id.ivBack);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);

        AppUtils.initActivity(this);

        //recyclerview
        recyclerView = (RecyclerView) findViewById(R.id.rvSimBankInfo);
        // A span count of 1 lays the grid out as a single column.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        simBankAdapter = new SimBankAdapter(this, operatorNames, operatorLogos, this);
        recyclerView.setAdapter(simBankAdapter);
    }
}
