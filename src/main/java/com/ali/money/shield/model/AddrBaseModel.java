/*
 * Shared fields for every address level: a name, a display name and a code.
 */
package com.ali.money.shield.model;

public class AddrBaseModel {
    public String mName;
    public String mShowName;
    public String mCode;
}
