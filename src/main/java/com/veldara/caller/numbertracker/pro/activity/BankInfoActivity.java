/*
 * Shows a fixed, hard-coded list of bank entries in a two-column grid and opens a detail screen
 * for the one tapped. onCreate sets up the toolbar, builds the list, and hands it to
 * BankListAdapter together with this activity as the click listener. onClick dispatches on the
 * clicked view's id. A card click sends its BankInfo to BankInfoDetailActivity under the
 * "bankData" key, and the toolbar back icon closes the screen.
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
import com.veldara.caller.numbertracker.pro.extras.AppUtils;
import com.veldara.caller.numbertracker.pro.model.BankInfo;

import java.util.ArrayList;

public class BankInfoActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private BankListAdapter adapter;
    /**
     * Built once in onCreate and passed to the adapter; nothing here adds to or reloads it
     * afterwards.
     */
    private ArrayList<BankInfo> banks;

    private Toolbar toolbar;
    private ImageView refreshButton, backButton;
    private TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim_bank_info);
        toolbar = findViewById(R.id.toolbar);
        title = (TextView)toolbar.findViewById(R.id.tvTitle);
        // The title is a literal string rather than a string resource, so it is not translated
        // with the app's resources.
        title.setText("Bank Details");
        refreshButton = (ImageView)toolbar.findViewById(R.id.ivRefresh);
        // INVISIBLE rather than GONE keeps the refresh icon's space in the shared toolbar layout
        // while hiding it, since this screen has nothing to refresh.
        refreshButton.setVisibility(View.INVISIBLE);

        backButton = (ImageView)toolbar.findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        // Routes back taps to onClick, where the ivBack case finishes the activity.
        backButton.setOnClickListener(this);

        AppUtils.initActivity(this);
        recyclerView = (RecyclerView)findViewById(R.id.rvSimBankInfo);
        // A span count of 2 places entries two per row, so the 44 entries added below fill 22
        // rows.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        banks = new ArrayList<>();
        // Each entry takes a logo drawable, a display name and two phone numbers. The numbers are
        // kept as strings, so leading zeros and varying lengths (10 to 14 digits here) survive
        // unchanged. Entries are appended in this order, and nothing removes duplicates: several
        // entries repeat the same number in both slots, and two entries share the same first
        // number.
        banks.add(new BankInfo(R.drawable.state_bank_of_india, "State Bank of India", "09223766666", "18004253800"));
        banks.add(new BankInfo(R.drawable.bank_of_baroda, "Bank of Baroda", "8468001111", "18001024455"));
        banks.add(new BankInfo(R.drawable.idbi_bank, "IDBI Bank", "18008431122", "18002001947"));
        banks.add(new BankInfo(R.drawable.central_bank_of_india, "Central Bank of India", "09222250000", "18002001911"));
        banks.add(new BankInfo(R.drawable.hdfc_bank, "HDFC Bank", "18002703333", "18004254332"));
        banks.add(new BankInfo(R.drawable.citi_bank, "Citi Bank", "18004252484", "1800226747"));
        banks.add(new BankInfo(R.drawable.axis_bank, "Axis Bank", "18004195959", "18002095577"));
        banks.add(new BankInfo(R.drawable.kotak_bank, "Kotak Mahindra Bank", "18002740110", "18602662666"));
        banks.add(new BankInfo(R.drawable.yes_bank, "Yes Bank", "09840909000", "18002000"));
        banks.add(new BankInfo(R.drawable.punjab_national_bank, "Punjab National Bank", "18001802222", "18001802222"));
        banks.add(new BankInfo(R.drawable.dena_bank, "Dena Bank", "09289356677", "18002336427"));
        banks.add(new BankInfo(R.drawable.canara_bank, "Canara Bank", "09015483483", "18004250018"));
        banks.add(new BankInfo(R.drawable.bank_of_india, "Bank of India", "09015135135", "1800220229"));
        banks.add(new BankInfo(R.drawable.corporation_bank, "Corporation Bank", "09268892688", "18004253555"));
        banks.add(new BankInfo(R.drawable.union_bank_of_india, "Union Bank of India", "09223008586", "1800222244"));
        banks.add(new BankInfo(R.drawable.uco_bank, "UCO Bank", "09278792787", "18001030123"));
        banks.add(new BankInfo(R.drawable.vijaya_bank, "Vijaya Bank", "18002665555", "18004255885"));
        banks.add(new BankInfo(R.drawable.south_indian_bank, "South Indian Bank", "09223008488", "18008431800"));
        banks.add(new BankInfo(R.drawable.american_express, "American Express", "1800446630", "1800446630"));
        banks.add(new BankInfo(R.drawable.hsbc_bank, "HSBC Bank", "18001034722", "18001034722"));
        banks.add(new BankInfo(R.drawable.federal_bank, "Federal Bank", "8431900900", "18004251199"));
        banks.add(new BankInfo(R.drawable.indian_overseas_bank, "Indian Overseas Bank", "18004254445", "18004254445"));
        banks.add(new BankInfo(R.drawable.ing_bank, "ING Vysya Bank", "18004259900", "18004209900"));
        banks.add(new BankInfo(R.drawable.karur_vysya_bank, "Karur Vysya Bank", "09266292666", "18602001916"));
        banks.add(new BankInfo(R.drawable.abn_amro, "ABN AMRO", "1800112224", "1800112224"));
        banks.add(new BankInfo(R.drawable.allhabad_bank, "Allahabad Bank", "09224150150", "1800226061"));
        banks.add(new BankInfo(R.drawable.andhra_bank, "Andhra Bank", "09223011300", "18004251515"));
        banks.add(new BankInfo(R.drawable.anz_bank, "ANZ Bank", "18002000269", "18002000269"));
        banks.add(new BankInfo(R.drawable.bank_of_maharashtra, "Bank of Maharashtra", "09222281818", "18002334526"));
        banks.add(new BankInfo(R.drawable.barclays_bank, "Barclays Bank", "18002336565", "00442476842100"));
        banks.add(new BankInfo(R.drawable.indian_bank, "Indian Bank", "09289592895", "180042500000"));
        banks.add(new BankInfo(R.drawable.bharatiya_mahila_bank, "Bharatiya Mahila Bank", "09212438888", "01147472100"));
        banks.add(new BankInfo(R.drawable.punjab_and_sind_bank, "Punjab and Sind Bank", "1800221908", "1800221908"));
        banks.add(new BankInfo(R.drawable.cashnet_bank, "Cashnet Bank", "1800225087", "1800225087"));
        banks.add(new BankInfo(R.drawable.saraswat_bank, "Saraswat Bank", "9223040000", "1800229999"));
        banks.add(new BankInfo(R.drawable.centurion_bank_of_punjab, "Centurion Bank of Punjab", "1800443555", "18004253555"));
        banks.add(new BankInfo(R.drawable.standard_chartered_bank, "Standard Chartered Bank", "18003451212", "18003455000"));
        banks.add(new BankInfo(R.drawable.state_bank_of_bikaner_and_jaipur, "State Bank of Bikaner and Jaipur", "09223866666", "18001806005"));
        banks.add(new BankInfo(R.drawable.deutsche_bank, "Deutsche Bank", "18001236601", "18001236601"));
        banks.add(new BankInfo(R.drawable.state_bank_of_travancore, "State Bank of Travancore", "09223866666", "18004255566"));
        banks.add(new BankInfo(R.drawable.syndicate_bank, "Syndicate Bank", "09664552255", "08026639966"));
        banks.add(new BankInfo(R.drawable.dhanlaxmi_bank, "Dhanlaxmi Bank", "08067747700", "18004251747"));
        banks.add(new BankInfo(R.drawable.united_bank_of_india, "United Bank of India", "09015431345", "18003450345"));
        banks.add(new BankInfo(R.drawable.karnataka_bank, "Karnataka Bank", "18004251445", "18004251444"));
        // The third argument is this activity, the same listener type that onClick implements; the
        // cvItem case in onClick expects a clicked card to reach it with its BankInfo stored as
        // the view tag.
        adapter = new BankListAdapter(this, banks, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only cvItem and ivBack are handled; a click from any other id does nothing.
        switch(v.getId()){
            case R.id.cvItem:
                // The card's tag must hold a BankInfo; a tag of any other type makes this cast
                // throw ClassCastException.
                BankInfo bankInfo = (BankInfo) v.getTag();
                Intent intent = new Intent(this, BankInfoDetailActivity.class);
                // The key "bankData" must match the one BankInfoDetailActivity reads with
                // getSerializableExtra, so BankInfo has to travel as a Serializable.
                intent.putExtra("bankData", bankInfo);
                startActivity(intent);
                break;
            case R.id.ivBack:
                // Closing this activity returns to whichever screen started it.
                finish();
                break;
        }
    }
}
