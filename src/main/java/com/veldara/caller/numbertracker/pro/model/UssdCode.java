package com.veldara.caller.numbertracker.pro.model;

import java.io.Serializable;

/**
 * One USSD code of an operator, as read from all_ussd_codes.json.
 */
public class UssdCode implements Serializable {
    public String name;
    public String code;
}
