/*
 * Lists the USSD codes for one operator and dials the one the user taps. onCreate reads the
 * operator name and the code list from the intent keys "simName" and "arrUSSD". It titles the
 * toolbar with the name and hands the list to UssdAdapter, with this activity as click listener.
 * onClick then handles both the toolbar back icon and the call icons in the adapter's rows.
 */
package com.veldara.caller.numbertracker.pro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldara.caller.numbertracker.pro.R;
import com.veldara.caller.numbertracker.pro.adapter.UssdAdapter;
import com.veldara.caller.numbertracker.pro.model.UssdCode;
import com.veldara.caller.numbertracker.pro.extras.AppUtils;

import java.util.ArrayList;

public class USSDDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleView;
    private ImageView refreshIcon, backIcon;

    private RecyclerView recyclerView;
    private UssdAdapter adapter;

    private String simName;
    private ArrayList<UssdCode> ussdCodes;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivCall:
                // The code to dial travels on the clicked view as its tag. The tag must be a
                // String, or the cast throws ClassCastException.
                String tag = (String) view.getTag();
                AppUtils.dialCode(this, tag);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ussddetail);
        simName = getIntent().getStringExtra("simName");
        // This is an unchecked cast from the serialized extra. USSDInfoActivity puts an ArrayList
        // of UssdCode under this key.
        ussdCodes = (ArrayList<UssdCode>) getIntent().getSerializableExtra("arrUSSD");

        //act bar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tvTitle);
        titleView.setText(simName + " USSD Codes");
        refreshIcon = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        refreshIcon.setVisibility(View.INVISIBLE);
        backIcon = (ImageView) toolbar.findViewById(R.id.ivBack);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);


        //recyclerview
        recyclerView = (RecyclerView) findViewById(R.id.rvUssdDetail);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Passing this as the listener is what routes row clicks back into onClick.
        adapter = new UssdAdapter(this, ussdCodes, this);
        recyclerView.setAdapter(adapter);
    }
}
