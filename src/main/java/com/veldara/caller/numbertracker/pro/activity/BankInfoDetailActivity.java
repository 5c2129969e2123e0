/*
 * Shows one bank entry received through the launching intent: its name goes in the toolbar title
 * and its two numbers go in text views. A call icon beside each number passes the displayed text
 * to AppUtils.dialCode, and the back icon closes the screen.
 */
package com.veldara.caller.numbertracker.pro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldara.caller.numbertracker.pro.R;
import com.veldara.caller.numbertracker.pro.extras.AppUtils;
import com.veldara.caller.numbertracker.pro.model.BankInfo;

public class BankInfoDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private BankInfo bankInfo;
    private TextView checkBalanceValue, callCustomerValue;
    private ImageView callBalanceIcon, callCareIcon;

    private Toolbar toolbar;
    private ImageView refreshButton, backButton;
    private TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_info_detail);
        // Requires the "bankData" extra; if it is absent, getSerializableExtra returns null and
        // reading bankInfo.name below throws a NullPointerException.
        bankInfo = (BankInfo) getIntent().getSerializableExtra("bankData");

        toolbar = findViewById(R.id.toolbar);
        title = (TextView)toolbar.findViewById(R.id.tvTitle);
        title.setText(bankInfo.name);
        refreshButton = (ImageView)toolbar.findViewById(R.id.ivRefresh);
        // Hidden because this screen has nothing to refresh; INVISIBLE keeps its slot in the
        // toolbar.
        refreshButton.setVisibility(View.INVISIBLE);

        backButton = (ImageView)toolbar.findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        callBalanceIcon = (ImageView)findViewById(R.id.ivCallBal);
        callCareIcon = (ImageView)findViewById(R.id.ivCallCare);
        checkBalanceValue = (TextView)findViewById(R.id.tvCheckBalVal);
        callCustomerValue = (TextView)findViewById(R.id.tvCallCustomerVal);

        checkBalanceValue.setText(bankInfo.balanceNumber);
        callCustomerValue.setText(bankInfo.careNumber);

        callBalanceIcon.setOnClickListener(this);
        // Both call icons and the back icon share this activity's onClick and are told apart by
        // view id.
        callCareIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivCallBal:
                // Dials the text currently in the view, which onCreate filled from
                // bankInfo.balanceNumber, so the view and the field hold the same value.
                AppUtils.dialCode(this, checkBalanceValue.getText().toString());
                break;
            case R.id.ivCallCare:
                AppUtils.dialCode(this, callCustomerValue.getText().toString());
                break;
        }
    }
}
