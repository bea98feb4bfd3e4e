/*
 * Maps the demo module's data-binding layouts to their binding classes. A layout resource id is
 * first turned into a small internal number through a static sparse table. A switch on that number
 * then checks the root view's tag against the expected tag and builds the matching binding. Two
 * holder classes supply the reverse lookups, from tag string to layout id and from variable id to
 * name, and collectDependencies adds the base adapters mapper to the set of mappers.
 */
package com.alibaba.gov.android.library.demo;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.alibaba.gov.android.library.demo.databinding.ActivityMap1BindingImpl;
import com.alibaba.gov.android.library.demo.databinding.ActivityMapBindingImpl;
import com.alibaba.gov.android.library.demo.databinding.ActivityTransportBindingImpl;
import com.alibaba.gov.android.library.demo.databinding.ActivityWebViewBindingImpl;
import com.alibaba.gov.android.library.demo.databinding.DialogAlertTimeBindingImpl;
import com.alibaba.gov.android.library.demo.databinding.DialogChooseCarBindingImpl;
import com.alibaba.gov.android.library.demo.databinding.DialogNaviStopBindingImpl;
import com.alibaba.gov.android.library.demo.databinding.DialogPickRoadBindingImpl;
import com.alibaba.gov.android.library.demo.databinding.ItemCarInfoBindingImpl;
import com.alibaba.gov.android.library.demo.databinding.ItemCommonlyUsedBindingImpl;
import com.alibaba.gov.android.library.demo.databinding.ItemCommonlyUsedRoadBindingImpl;
import com.alibaba.gov.android.library.demo.databinding.ItemPassWayBindingImpl;
import com.alibaba.gov.android.library.demo.databinding.ItemRoad1BindingImpl;
import com.alibaba.gov.android.library.demo.databinding.ItemRoadBindingImpl;
import com.alibaba.gov.android.library.demo.databinding.ItemTabBindingImpl;
import com.alibaba.gov.android.library.demo.databinding.LayoutTimeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
   * only mean that the layout id is not one of this module's.
   */
  private static final int LAYOUT_ACTIVITYMAP = 1;

  private static final int LAYOUT_ACTIVITYMAP1 = 2;

  private static final int LAYOUT_ACTIVITYTRANSPORT = 3;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 4;

  private static final int LAYOUT_DIALOGALERTTIME = 5;

  private static final int LAYOUT_DIALOGCHOOSECAR = 6;

  private static final int LAYOUT_DIALOGNAVISTOP = 7;

  private static final int LAYOUT_DIALOGPICKROAD = 8;

  private static final int LAYOUT_ITEMCARINFO = 9;

  private static final int LAYOUT_ITEMCOMMONLYUSED = 10;

  private static final int LAYOUT_ITEMCOMMONLYUSEDROAD = 11;

  private static final int LAYOUT_ITEMPASSWAY = 12;

  private static final int LAYOUT_ITEMROAD = 13;

  private static final int LAYOUT_ITEMROAD1 = 14;

  private static final int LAYOUT_ITEMTAB = 15;

  private static final int LAYOUT_LAYOUTTIME = 16;

  /**
   * Folds the large R.layout ids into the contiguous numbers 1 to 16 that the switch uses. The
   * capacity of 16 matches the sixteen entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Each layout constant appears exactly once. A newly bound layout needs an entry here, a case
    // in the switch and a tag entry in InnerLayoutIdLookup; without all three it resolves to null
    // or 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map, LAYOUT_ACTIVITYMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map1, LAYOUT_ACTIVITYMAP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transport, LAYOUT_ACTIVITYTRANSPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_alert_time, LAYOUT_DIALOGALERTTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_choose_car, LAYOUT_DIALOGCHOOSECAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_navi_stop, LAYOUT_DIALOGNAVISTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pick_road, LAYOUT_DIALOGPICKROAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_car_info, LAYOUT_ITEMCARINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_commonly_used, LAYOUT_ITEMCOMMONLYUSED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_commonly_used_road, LAYOUT_ITEMCOMMONLYUSEDROAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pass_way, LAYOUT_ITEMPASSWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_road, LAYOUT_ITEMROAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_road1, LAYOUT_ITEMROAD1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tab, LAYOUT_ITEMTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_time, LAYOUT_LAYOUTTIME);
  }

  /**
   * Returns null for layouts that are not in this module. For a known layout it never returns
   * null: it either builds the binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an id that is not in the table yields 0, fails the > 0 test and reaches the final
    // return null without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag is treated as an error, with RuntimeException, not as
      // a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts only the exact string layout/<name>_0. A view tagged for another
        // layout, or with another suffix, throws IllegalArgumentException naming the tag it
        // received.
        case  LAYOUT_ACTIVITYMAP: {
          if("layout/activity_map_0".equals(tag)) {
            return new ActivityMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAP1: {
          if("layout/activity_map1_0".equals(tag)) {
            return new ActivityMap1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_map1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSPORT: {
          if("layout/activity_transport_0".equals(tag)) {
            return new ActivityTransportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_transport is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGALERTTIME: {
          if("layout/dialog_alert_time_0".equals(tag)) {
            return new DialogAlertTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_alert_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHOOSECAR: {
          if("layout/dialog_choose_car_0".equals(tag)) {
            return new DialogChooseCarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_choose_car is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNAVISTOP: {
          if("layout/dialog_navi_stop_0".equals(tag)) {
            return new DialogNaviStopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_navi_stop is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPICKROAD: {
          if("layout/dialog_pick_road_0".equals(tag)) {
            return new DialogPickRoadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pick_road is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARINFO: {
          if("layout/item_car_info_0".equals(tag)) {
            return new ItemCarInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_car_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONLYUSED: {
          if("layout/item_commonly_used_0".equals(tag)) {
            return new ItemCommonlyUsedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_commonly_used is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONLYUSEDROAD: {
          if("layout/item_commonly_used_road_0".equals(tag)) {
            return new ItemCommonlyUsedRoadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_commonly_used_road is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPASSWAY: {
          if("layout/item_pass_way_0".equals(tag)) {
            return new ItemPassWayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pass_way is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROAD: {
          if("layout/item_road_0".equals(tag)) {
            return new ItemRoadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_road is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROAD1: {
          if("layout/item_road1_0".equals(tag)) {
            return new ItemRoad1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_road1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTAB: {
          if("layout/item_tab_0".equals(tag)) {
            return new ItemTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tab is invalid. Received: " + tag);
        }
        // Last of the sixteen cases. There is no default branch, but every value stored in the
        // table has a case, so none is needed.
        case  LAYOUT_LAYOUTTIME: {
          if("layout/layout_time_0".equals(tag)) {
            return new LayoutTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_time is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup table, because every case either
    // returns or throws.
    return null;
  }

  /**
   * Variant for a binding built over several root views; only the tag of views[0] is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout whose first view is tagged still ends at return
      // null, just as an unknown layout does.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the table used in getDataBinder: a tag such as layout/item_tab_0 becomes
   * R.layout.item_tab. Null or unrecognised tags give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup here loads that holder class, so its map is built when
    // it is first needed and not when this mapper loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR id into its variable name, for example 2 into viewmodel. An unknown id yields null
   * from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single dependency added below, the base adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table whose five entries mirror the constants in BR and must change along with
   * them. The capacity of 6 is only an initial size.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "path");
      sKeys.put(2, "viewmodel");
      sKeys.put(3, "road");
      sKeys.put(4, "car");
    }
  }

  /**
   * The keys are the same tag strings that getDataBinder's switch accepts, and the values are the
   * matching layout ids. This keeps getLayoutId and getDataBinder in agreement about which tag
   * belongs to which layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/activity_map_0", com.alibaba.gov.android.library.demo.R.layout.activity_map);
      sKeys.put("layout/activity_map1_0", com.alibaba.gov.android.library.demo.R.layout.activity_map1);
      sKeys.put("layout/activity_transport_0", com.alibaba.gov.android.library.demo.R.layout.activity_transport);
      sKeys.put("layout/activity_web_view_0", com.alibaba.gov.android.library.demo.R.layout.activity_web_view);
      sKeys.put("layout/dialog_alert_time_0", com.alibaba.gov.android.library.demo.R.layout.dialog_alert_time);
      sKeys.put("layout/dialog_choose_car_0", com.alibaba.gov.android.library.demo.R.layout.dialog_choose_car);
      sKeys.put("layout/dialog_navi_stop_0", com.alibaba.gov.android.library.demo.R.layout.dialog_navi_stop);
      sKeys.put("layout/dialog_pick_road_0", com.alibaba.gov.android.library.demo.R.layout.dialog_pick_road);
      sKeys.put("layout/item_car_info_0", com.alibaba.gov.android.library.demo.R.layout.item_car_info);
      sKeys.put("layout/item_commonly_used_0", com.alibaba.gov.android.library.demo.R.layout.item_commonly_used);
      sKeys.put("layout/item_commonly_used_road_0", com.alibaba.gov.android.library.demo.R.layout.item_commonly_used_road);
      sKeys.put("layout/item_pass_way_0", com.alibaba.gov.android.library.demo.R.layout.item_pass_way);
      sKeys.put("layout/item_road_0", com.alibaba.gov.android.library.demo.R.layout.item_road);
      sKeys.put("layout/item_road1_0", com.alibaba.gov.android.library.demo.R.layout.item_road1);
      sKeys.put("layout/item_tab_0", com.alibaba.gov.android.library.demo.R.layout.item_tab);
      sKeys.put("layout/layout_time_0", com.alibaba.gov.android.library.demo.R.layout.layout_time);
    }
  }
}
