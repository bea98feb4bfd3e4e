package com.alibaba.gov.android.location.event;

import com.alibaba.gov.android.api.location.MapParam;

/**
 * Posted (sticky) to update what the map page shows.
 */
public class ZWMapEvent {
    public MapParam mapParam;
}
