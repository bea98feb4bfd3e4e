/*
 * Top address level, holding AddrChengShiModel children, which in turn hold AddrQuModel and then
 * AddrJieDaoModel.
 */
package com.ali.money.shield.model;

import java.util.ArrayList;

public class AddrShengFenModel extends AddrBaseModel {
    public ArrayList<AddrChengShiModel> mChengShiList = new ArrayList<AddrChengShiModel>();
}
