package com.veldara.caller.numbertracker.pro.model;

import java.util.ArrayList;

/**
 * One page of the plans server's answer; hasMore is true while pages remain.
 */
public class PlanResponse {
    public ArrayList<PlanGroup> groups;
    public boolean hasMore;
}
