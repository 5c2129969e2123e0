/*
 * Shows a list of strings in the platform's single-line list item layout and gives each row the
 * typeface held by the owning activity.
 */
package com.veldara.caller.numbertracker.pro.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

final class CityTypefaceAdapter extends ArrayAdapter<String> {

    final STD_ISDActivity activity;

    CityTypefaceAdapter(STD_ISDActivity activity, Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        // The typeface is read from the activity on every bind, so recycled rows and rows bound
        // after it changes both get the current value.
        textView.setTypeface(activity.typeface);
        return view;
    }
}
