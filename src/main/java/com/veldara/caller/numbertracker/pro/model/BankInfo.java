/*
 * A bank's card data plus two numbers that can be dialled. It is Serializable, so it can travel as
 * an Intent extra.
 */
package com.veldara.caller.numbertracker.pro.model;

import java.io.Serializable;

/**
 * A bank with its balance-enquiry and customer-care numbers.
 */
public class BankInfo implements Serializable {
    /**
     * Drawable resource id, passed to setImageResource when the card is bound.
     */
    public int logo;
    public String name;
    public String balanceNumber;
    public String careNumber;

    public BankInfo(int logo, String name, String balanceNumber, String careNumber) {
        this.logo = logo;
        this.name = name;
        this.balanceNumber = balanceNumber;
        this.careNumber = careNumber;
    }
}
