/*
 * Integer ids for the bound variables; DataBinderMapperImpl maps each id back to its name.
 */
package com.alibaba.gov.android.library.demo;

public class BR {
  public static final int _all = 0;

  public static final int car = 4;

  public static final int path = 1;

  public static final int road = 3;

  public static final int viewmodel = 2;
}
