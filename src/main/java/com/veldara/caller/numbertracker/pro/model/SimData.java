/*
 * An operator's card data plus six code strings. It is Serializable, so a whole operator can
 * travel as an Intent extra. BankListAdapter uses it as a card tag.
 */
package com.veldara.caller.numbertracker.pro.model;

import java.io.Serializable;

/**
 * An operator with the six codes its detail screen shows.
 */
public class SimData implements Serializable {
    /**
     * Drawable resource id for the operator's logo.
     */
    public int logo;
    public String name;
    public String rechargeCode;
    public String mainBalanceCode;
    public String messageBalanceCode;
    public String netBalanceCode;
    public String yourNumberCode;
    public String customerCareCode;

    /**
     * The argument order matches the field order. All the codes are Strings, so swapping two of
     * them still compiles.
     */
    public SimData(int logo, String name, String rechargeCode, String mainBalanceCode, String messageBalanceCode,
                   String netBalanceCode, String yourNumberCode, String customerCareCode) {
        this.logo = logo;
        this.name = name;
        this.rechargeCode = rechargeCode;
        this.mainBalanceCode = mainBalanceCode;
        this.messageBalanceCode = messageBalanceCode;
        this.netBalanceCode = netBalanceCode;
        this.yourNumberCode = yourNumberCode;
        this.customerCareCode = customerCareCode;
    }
}
