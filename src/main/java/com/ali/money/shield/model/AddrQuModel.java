/*
 * An address level that adds a list of AddrJieDaoModel children, which starts empty.
 */
package com.ali.money.shield.model;

import java.util.ArrayList;

public class AddrQuModel extends AddrBaseModel {
    public ArrayList<AddrJieDaoModel> mJieDaoList = new ArrayList<AddrJieDaoModel>();
}
