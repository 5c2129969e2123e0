/*
 * Sorts plan items by price from highest to lowest, subtracting the first price from the second.
 */
package com.veldara.caller.numbertracker.pro.activity;

import com.veldara.caller.numbertracker.pro.model.PlanItem;

import java.util.Comparator;

final class PlanPriceComparator implements Comparator<PlanItem> {

    @Override
    public final int compare(PlanItem o1, PlanItem o2) {
        return o2.price - o1.price;
    }
}
