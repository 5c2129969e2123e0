/*
 * Shows the six service codes held in a SimData passed in the launching intent and lets the user
 * dial each one. onCreate reads the SimData under the key "simData", copies its six code strings
 * into matching TextViews and registers this activity as click listener on the back icon and the
 * six call icons. onClick maps the clicked icon to its TextView and re-reads that view's current
 * text. It passes the text to AppUtils.dialCode unless the text is made of letters and spaces
 * only, in which case a toast is shown instead.
 */
package com.veldara.caller.numbertracker.pro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldara.caller.numbertracker.pro.R;
import com.veldara.caller.numbertracker.pro.model.SimData;
import com.veldara.caller.numbertracker.pro.extras.AppUtils;

public class SimInfoDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleView;
    private ImageView refreshIcon, backIcon;

    /**
     * Read once in onCreate from the intent extra "simData". It must be present, because its name
     * is used for the title straight away.
     */
    private SimData simInfo;
    /**
     * Hold the codes shown on screen. onClick reads the text back from these views rather than
     * from simInfo, so the value dialed is whatever the view shows at click time.
     */
    private TextView rechargeValue,messageBalanceValue ,mainBalanceValue,
            netBalanceValue, yourNumberValue, customerCareValue;
    private ImageView rechargeIcon, balanceIcon, netBalanceIcon,
            messageBalanceIcon, getNumberIcon, careIcon;

    @Override
    public void onClick(View view) {
        String phone;
        // Each call icon is paired with one value view: recharge, main balance, message balance,
        // net balance, own number and customer care. The back icon shares this listener.
        switch (view.getId()) {
            case R.id.ivCallReCharge:
                // The pattern matches text made only of letters and spaces, including empty text.
                // So "Not Available" or "" gives the toast, while "*123#" has characters outside
                // that set and is dialed.
                if (!rechargeValue.getText().toString().matches("^[a-zA-Z ]*$")) {
                    phone = rechargeValue.getText().toString();
                    AppUtils.dialCode(this, phone);
                } else {
                    AppUtils.showToast(this, "Not Valid...!");
                }
                break;
            case R.id.ivCallBalance:
                if (!mainBalanceValue.getText().toString().matches("^[a-zA-Z ]*$")) {
                    phone = mainBalanceValue.getText().toString();
                    AppUtils.dialCode(this, phone);
                } else {
                    AppUtils.showToast(this, "Not Valid...!");
                }
                break;
            case R.id.ivCallMessageBal:
                if (!messageBalanceValue.getText().toString().matches("^[a-zA-Z ]*$")) {
                    phone = messageBalanceValue.getText().toString();
                    AppUtils.dialCode(this, phone);
                } else {
                    AppUtils.showToast(this, "Not Valid...!");
                }
                break;
            case R.id.ivCallNetBal:
                if (!netBalanceValue.getText().toString().matches("^[a-zA-Z ]*$")) {
                    phone = netBalanceValue.getText().toString();
                    AppUtils.dialCode(this, phone);
                } else {
                    AppUtils.showToast(this, "Not Valid...!");
                }
                break;
            case R.id.ivCallGetNumber:
                if (!yourNumberValue.getText().toString().matches("^[a-zA-Z ]*$")) {
                    phone = yourNumberValue.getText().toString();
                    AppUtils.dialCode(this, phone);
                } else {
                    AppUtils.showToast(this, "Not Valid...!");
                }
                break;
            case R.id.ivCallCare:
                if (!customerCareValue.getText().toString().matches("^[a-zA-Z ]*$")) {
                    phone = customerCareValue.getText().toString();
                    AppUtils.dialCode(this, phone);
                } else {
                    AppUtils.showToast(this, "Not Valid...!");
                }
                break;
            // The back icon closes this screen without dialing anything.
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
        setContentView(R.layout.activity_sim_info_detail);
        simInfo = (SimData) getIntent().getSerializableExtra("simData");
        //act bar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tvTitle);
        titleView.setText(simInfo.name + " Codes");
        refreshIcon = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        // INVISIBLE rather than GONE, so the refresh icon still takes its place in the toolbar
        // layout while it cannot be seen.
        refreshIcon.setVisibility(View.INVISIBLE);
        backIcon = (ImageView) toolbar.findViewById(R.id.ivBack);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);

        rechargeValue = (TextView) findViewById(R.id.tvRechargeVal);
        mainBalanceValue = (TextView) findViewById(R.id.tvMainBalVal);
        messageBalanceValue = (TextView) findViewById(R.id.tvMessageBalVal);
        netBalanceValue = (TextView) findViewById(R.id.tvNetBalVal);
        yourNumberValue = (TextView) findViewById(R.id.tvYourNumberVal);
        customerCareValue = (TextView) findViewById(R.id.tvCustomerCareVal);

        rechargeIcon = (ImageView) findViewById(R.id.ivCallReCharge);
        balanceIcon = (ImageView) findViewById(R.id.ivCallBalance);
        netBalanceIcon = (ImageView) findViewById(R.id.ivCallNetBal);
        messageBalanceIcon = (ImageView) findViewById(R.id.ivCallMessageBal);
        getNumberIcon = (ImageView) findViewById(R.id.ivCallGetNumber);
        careIcon = (ImageView) findViewById(R.id.ivCallCare);

        // The SimData fields go straight into the views, and these same six views are the ones the
        // call icons later read back.
        rechargeValue.setText(simInfo.rechargeCode);
        mainBalanceValue.setText(simInfo.mainBalanceCode);
        messageBalanceValue.setText(simInfo.messageBalanceCode);
        netBalanceValue.setText(simInfo.netBalanceCode);
        yourNumberValue.setText(simInfo.yourNumberCode);
        customerCareValue.setText(simInfo.customerCareCode);

        balanceIcon.setOnClickListener(this);
        rechargeIcon.setOnClickListener(this);
        netBalanceIcon.setOnClickListener(this);
        messageBalanceIcon.setOnClickListener(this);
        getNumberIcon.setOnClickListener(this);
        careIcon.setOnClickListener(this);
    }
}
