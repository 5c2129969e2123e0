package com.veldara.caller.numbertracker.pro.activity;

import java.util.Comparator;

final class CategoryNameComparator implements Comparator {

    final RechargePlansActivity activity;

    CategoryNameComparator(RechargePlansActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Compares o2 to o1, so sorting gives reverse alphabetical, case-sensitive order.
        return ((String)o2).compareTo(((String)o1));
    }
}
