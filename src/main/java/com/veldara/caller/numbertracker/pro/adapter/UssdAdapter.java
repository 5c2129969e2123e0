/*
 * Binds one row per UssdCode. Only the call icon gets the listener, so tapping elsewhere in the
 * row does nothing here. The listener learns which code to use from the icon's tag, which holds
 * the code string.
 */
package com.veldara.caller.numbertracker.pro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldara.caller.numbertracker.pro.R;
import com.veldara.caller.numbertracker.pro.model.UssdCode;

import java.util.ArrayList;

/**
 * A row per USSD code: its name, the code and a call icon whose tag is the code.
 */
public class UssdAdapter extends RecyclerView.Adapter<UssdAdapter.ViewHolder> {
    private Context context;
    private ArrayList<UssdCode> codes;
    private View.OnClickListener listener;

    public UssdAdapter(Context context, ArrayList<UssdCode> codes, View.OnClickListener listener) {
        this.context = context;
        this.codes = codes;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ussd, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UssdCode code = codes.get(position);
        holder.nameView.setText(code.name);
        holder.codeView.setText(code.code);
        // The tag is reset on every bind, so a recycled row hands the listener its current code
        // and not an earlier one.
        holder.callIcon.setTag(code.code);
        holder.callIcon.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }

    /**
     * The holder only looks up the views. onBindViewHolder does all the binding by reading the
     * holder's private fields, which the enclosing class can reach.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView codeView;
        private ImageView callIcon;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            codeView = (TextView) itemView.findViewById(R.id.tvCode);
            callIcon = (ImageView) itemView.findViewById(R.id.ivCall);
        }
    }
}
