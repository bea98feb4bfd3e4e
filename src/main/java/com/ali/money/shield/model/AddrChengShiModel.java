/*
 * An address level that adds a list of AddrQuModel children, which starts empty.
 */
package com.ali.money.shield.model;

import java.util.ArrayList;

public class AddrChengShiModel extends AddrBaseModel {
    public ArrayList<AddrQuModel> mQuList = new ArrayList<AddrQuModel>();
}
