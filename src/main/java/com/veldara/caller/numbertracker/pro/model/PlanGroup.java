package com.veldara.caller.numbertracker.pro.model;

import java.util.ArrayList;

/**
 * A group of plans at one price.
 */
public class PlanGroup {
    public int price;
    public ArrayList<PlanItem> products;
}
