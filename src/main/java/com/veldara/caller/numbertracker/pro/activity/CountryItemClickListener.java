package com.veldara.caller.numbertracker.pro.activity;

import android.view.View;
import android.widget.AdapterView;

final class CountryItemClickListener implements AdapterView.OnItemClickListener {

    final STD_ISDActivity activity;

    CountryItemClickListener(STD_ISDActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String selectedFromList = (String) adapterView.getItemAtPosition(position);
        // Called before countryIndex is updated, so at this point it still holds the previous
        // selection.
        activity.onCountrySelectionChanged();

        // Match ignores case. With duplicates the last match wins; with no match, countryIndex
        // keeps its old value.
        for (int i = 0; i < activity.items.size(); i++) {
            if (activity.items.get(i).equalsIgnoreCase(selectedFromList)) {
                activity.countryIndex = i;
            }
        }
    }
}
