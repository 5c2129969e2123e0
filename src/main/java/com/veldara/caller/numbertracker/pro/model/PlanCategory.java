package com.veldara.caller.numbertracker.pro.model;

/**
 * The category a plan belongs to; its name becomes a tab title.
 */
public class PlanCategory {
    public String name;
}
