package com.veldara.caller.numbertracker.pro.activity;

import com.veldara.caller.numbertracker.pro.model.PlanItem;

import java.util.Comparator;

final class PlanPriceComparator implements Comparator {

    final RechargePlansActivity activity;

    PlanPriceComparator(RechargePlansActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Subtracts o1's price from o2's, so sorting puts higher prices first: 50 comes before 20.
        return ((PlanItem)o2).price - ((PlanItem)o1).price;
    }
}
