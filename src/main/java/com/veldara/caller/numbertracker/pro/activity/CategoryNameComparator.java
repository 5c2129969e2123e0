/*
 * Orders strings in descending natural order by comparing the second argument against the first.
 */
package com.veldara.caller.numbertracker.pro.activity;

import java.util.Comparator;

final class CategoryNameComparator implements Comparator<String> {

    @Override
    public final int compare(String o1, String o2) {
        return o2.compareTo(o1);
    }
}
