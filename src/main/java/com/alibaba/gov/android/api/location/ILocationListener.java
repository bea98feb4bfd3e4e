package com.alibaba.gov.android.api.location;

import java.util.Map;

public interface ILocationListener {
    /** The fix as a map of its fields (latitude, longitude, address, city, district, adCode...). */
    void onLocationChanged(Map<String, Object> location);

    void onLocationServicesStatusChanged(boolean isOpen);
}
