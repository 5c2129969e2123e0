/*
 * Shows either banks or operators as cards, reusing SimBankAdapter's ViewHolder. The constructor
 * used decides the list type, and onBindViewHolder tells the two apart per item with instanceof.
 * It passes logo, name, the item itself as tag and the shared listener to bind.
 */
package com.veldara.caller.numbertracker.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;

import com.veldara.caller.numbertracker.pro.R;
import com.veldara.caller.numbertracker.pro.model.BankInfo;
import com.veldara.caller.numbertracker.pro.model.SimData;

import java.util.ArrayList;

/**
 * A card per bank, or per operator in its "sim" form, with logo and name. The card's tag is the
 * item itself, and its click goes to the listener.
 */
public class BankListAdapter extends RecyclerView.Adapter<SimBankAdapter.ViewHolder> {
    private Context context;
    /**
     * A wildcard type lets one field hold either list. Elements are cast at bind time, so the list
     * may hold only BankInfo or SimData items.
     */
    private ArrayList<?> items;
    private View.OnClickListener listener;

    public BankListAdapter(Context context, ArrayList<BankInfo> banks, View.OnClickListener listener) {
        this.context = context;
        this.items = banks;
        this.listener = listener;
    }

    /**
     * The type argument is not stored. This overload only lets callers pass a SimData list.
     */
    public BankListAdapter(Context context, ArrayList<SimData> sims, String type, View.OnClickListener listener) {
        this.context = context;
        this.items = sims;
        this.listener = listener;
    }

    @Override
    public SimBankAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimBankAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sim_bank, parent, false));
    }

    @Override
    public void onBindViewHolder(SimBankAdapter.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Anything that is not SimData is cast to BankInfo, so any other element type throws
        // ClassCastException here.
        if (item instanceof SimData) {
            holder.bind(((SimData) item).logo, ((SimData) item).name, item, listener);
        } else {
            holder.bind(((BankInfo) item).logo, ((BankInfo) item).name, item, listener);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
