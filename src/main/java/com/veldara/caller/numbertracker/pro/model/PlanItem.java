package com.veldara.caller.numbertracker.pro.model;

/**
 * One recharge plan as the plans server sends it.
 */
public class PlanItem {
    public int price;
    public String validity;
    public String description;
    public PlanCategory category;
}
