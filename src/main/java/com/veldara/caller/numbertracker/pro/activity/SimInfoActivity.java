/*
 * Shows a fixed grid of nine mobile operators, each with an icon and a set of dial codes and
 * numbers, and opens a detail screen for the one tapped. onCreate builds the list in memory and
 * hands it to BankListAdapter with this activity as click listener. onClick then reads the tapped
 * view's tag as the SimData to pass on.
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
import com.veldara.caller.numbertracker.pro.adapter.BankListAdapter;
import com.veldara.caller.numbertracker.pro.model.SimData;
import com.veldara.caller.numbertracker.pro.extras.AppUtils;

import java.util.ArrayList;

public class SimInfoActivity extends AppCompatActivity implements View.OnClickListener {

    ArrayList<SimData> simList;
    private RecyclerView recyclerView;
    private BankListAdapter simAdapter;
    private Toolbar toolbar;
    private TextView titleView;
    private ImageView refreshButton, backButton;

    @Override
    public void onClick(View view) {
        // Card clicks expect the view's tag to hold a SimData; any other tag fails the cast.
        switch (view.getId()) {
            case R.id.cvItem:
                SimData simData = (SimData) view.getTag();
                Intent simIntent = new Intent(SimInfoActivity.this, SimInfoDetailActivity.class);
                // putExtra accepts the object only because SimData is Serializable or Parcelable;
                // it travels under the key simData.
                simIntent.putExtra("simData", simData);
                this.startActivity(simIntent);
                break;
            // The back button just closes this screen.
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim_bank_info);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tvTitle);
        titleView.setText("Sim Details");
        refreshButton = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        refreshButton.setVisibility(View.INVISIBLE);
        backButton = (ImageView) toolbar.findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        AppUtils.initActivity(this);
        this.recyclerView = (RecyclerView) findViewById(R.id.rvSimBankInfo);
        // Two columns, so the nine entries fill four full rows and one half row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        this.recyclerView.setLayoutManager(manager);
        this.simList = new ArrayList<>();
        // Each entry takes a drawable, the display name, then six strings in the order SimData's
        // constructor defines; one entry repeats the same text in place of five codes.
        this.simList.add(new SimData(R.drawable.ic_airtel, "Airtel", "*120*(16 digits code)#", "*123#", "*555#", "*123*10# OR *123*11#", "*282#", "121"));
        this.simList.add(new SimData(R.drawable.ic_idea, "Idea", "*124*(16 digits code)#", "*121#", "*111*5# AND *111*12#", "*125#", "*1#", "121 OR 12345"));
        this.simList.add(new SimData(R.drawable.ic_vodafone, "Vodafone", "*140*(16 digits code)#", "*111# or *111*2# or *141#", "*199*2#", "*111*2*2#", "*111*2#", "199 or 198"));
        this.simList.add(new SimData(R.drawable.ic_jio, "Jio", "Use MyJio App", "Use MyJio App", "Use MyJio App", "Use MyJio App", "Use MyJio App", "199"));
        this.simList.add(new SimData(R.drawable.ic_aircel, "Aircel", "*124*(16 digits code)#", "*125#", "*111*5# AND *111*12#", "*123*1#", "*1#", "121 OR 198"));
        this.simList.add(new SimData(R.drawable.ic_uninor, "Telenor", "*140*(16 digits code)#", "*145# OR *146#", "*142#", "*111*6# OR *111*6*2#", "*777*0#", "121 OR 9885098850"));
        this.simList.add(new SimData(R.drawable.ic_docomo, "Tata Docomo", "*222*3*(16 digits code)#", "*222*2#", "*222*2#", "*123#", "*1#", "121 OR 9059090590"));
        this.simList.add(new SimData(R.drawable.ic_bsnl, "BSNL", "*123*(16 digits code)#", "*123#", "*112# then press 3", "*112# then press 2", "*1#", "1503"));
        this.simList.add(new SimData(R.drawable.ic_reliance, "Reliance", "*368*(16 digits code)#", "*367#", "*555#", "*367*3#", "*1#", "*333"));
        // The list order here is the grid order; the string sim and this activity as the click
        // listener are passed to the adapter.
        this.simAdapter = new BankListAdapter(this, this.simList, "sim", this);
        this.recyclerView.setAdapter(this.simAdapter);
    }
}
