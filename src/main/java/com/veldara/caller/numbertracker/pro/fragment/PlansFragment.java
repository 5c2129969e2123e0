/*
 * Lists the plans given to the constructor in a ListView, one row per PlanItem. An anonymous
 * ArrayAdapter fills in each row's price, validity and description. The activity reference serves
 * as the context for both the adapter and row inflation.
 */
package com.veldara.caller.numbertracker.pro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldara.caller.numbertracker.pro.R;
import com.veldara.caller.numbertracker.pro.activity.RechargePlansActivity;
import com.veldara.caller.numbertracker.pro.model.PlanItem;

import java.util.ArrayList;

/**
 * One tab of the plans screen: the plans of one category with price, validity and description.
 */
public class PlansFragment extends Fragment {
    private RechargePlansActivity activity;
    private ArrayList<PlanItem> plans;

    /**
     * The data comes in through this constructor and is kept in fields, so onCreateView reads no
     * arguments bundle.
     */
    public PlansFragment(RechargePlansActivity activity, ArrayList<PlanItem> plans) {
        this.activity = activity;
        this.plans = plans;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plans, container, false);
        ListView plansList = (ListView) view.findViewById(R.id.lvPlans);
        plansList.setAdapter(new ArrayAdapter<PlanItem>(activity, R.layout.item_plan, plans) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when one is given and inflates item_plan only when
                // convertView is null.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(activity).inflate(R.layout.item_plan, parent, false);
                // Example: a plan with price 199 and validity "28 days" shows the rupee sign, a
                // space and 199, then "Validity: 28 days".
                PlanItem plan = getItem(position);
                ((TextView) row.findViewById(R.id.tvPrice)).setText("\u20B9 " + plan.price);
                ((TextView) row.findViewById(R.id.tvValidity)).setText("Validity: " + plan.validity);
                ((TextView) row.findViewById(R.id.tvDescription)).setText(plan.description);
                return row;
            }
        });
        return view;
    }
}
