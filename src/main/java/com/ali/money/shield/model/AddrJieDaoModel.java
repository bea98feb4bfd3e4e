/*
 * The lowest address level, with no fields beyond those of AddrBaseModel.
 */
package com.ali.money.shield.model;

public class AddrJieDaoModel extends AddrBaseModel {
}
