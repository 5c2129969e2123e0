/*
 * Builds operator cards from two parallel arrays, names and logos, and defines the ViewHolder that
 * BankListAdapter also uses. Every bind goes through ViewHolder.bind, which sets the logo, name,
 * tag and click listener on the card. A click listener finds out which item was clicked by reading
 * the card's tag.
 */
package com.veldara.caller.numbertracker.pro.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldara.caller.numbertracker.pro.R;

/**
 * A card per operator with its logo and name. The card's tag is the operator's name, and its
 * click goes to the listener.
 */
public class SimBankAdapter extends RecyclerView.Adapter<SimBankAdapter.ViewHolder> {
    private Context context;
    private String[] names;
    private int[] logos;
    private View.OnClickListener listener;

    /**
     * logos must be at least as long as names. The count comes from names alone, so a shorter
     * logos array throws on bind.
     */
    public SimBankAdapter(Context context, String[] names, int[] logos, View.OnClickListener listener) {
        this.context = context;
        this.names = names;
        this.logos = logos;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sim_bank, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The name is passed twice: once as the shown text and once as the tag the listener reads.
        holder.bind(logos[position], names[position], names[position], listener);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    /**
     * The card that SimBankAdapter and BankListAdapter both show.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView itemCard;
        private ImageView logoView;
        private TextView nameView;

        ViewHolder(View itemView) {
            super(itemView);
            itemCard = (CardView) itemView.findViewById(R.id.cvItem);
            logoView = (ImageView) itemView.findViewById(R.id.ivLogo);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
        }

        /**
         * Tag and listener are set on every bind, not once per holder, because a recycled holder
         * moves to another item. Without resetting the tag, a click would report an earlier item.
         */
        void bind(int logo, String name, Object tag, View.OnClickListener listener) {
            logoView.setImageResource(logo);
            nameView.setText(name);
            itemCard.setTag(tag);
            itemCard.setOnClickListener(listener);
        }
    }
}
