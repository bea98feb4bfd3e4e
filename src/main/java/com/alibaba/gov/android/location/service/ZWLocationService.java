/*
 * Wraps the AMap location and geocoding SDKs behind ILocationService as a single shared instance.
 * A location request either asks the permission service first or goes straight to
 * startLocationInternal, which builds a fresh one-shot client and hands the fix to the most
 * recently registered listener as a Map. Geocoding and reverse geocoding each create their own
 * GeocodeSearch and run the query asynchronously. They report through OnResultListener with a
 * string map, which is empty when nothing usable came back.
 */
package com.alibaba.gov.android.location.service;

import android.Manifest;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.location.ILocationListener;
import com.alibaba.gov.android.api.location.ILocationService;
import com.alibaba.gov.android.api.location.OnResultListener;
import com.alibaba.gov.android.api.privacy.IPermissionCallback;
import com.alibaba.gov.android.api.privacy.IPermissionService;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.HashMap;
import java.util.Map;

public class ZWLocationService implements ILocationService {

    private static final String TAG = "ZWLocationService";

    /**
     * Current location client. Each internal start destroys and replaces it, and stopLocation only
     * stops it, so it stays alive between requests.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Listener for the next fix. Each start call overwrites it, and the SDK callback reads this
     * field when a fix arrives, so a later start call redirects the result of an earlier one still
     * in flight.
     */
    private ILocationListener mLocationListener;

    /**
     * Private, so getInstance is the only way to obtain the service.
     */
    private ZWLocationService() {
    }

    /**
     * The holder class is initialised on the first call, so the instance is created lazily, and
     * JVM class-initialisation rules make that creation happen once even across threads.
     */
    public static ZWLocationService getInstance() {
        return ZWLocationServiceHolder.sInstance;
    }

    @Override
    public void startLocation(ILocationListener listener) {
        // Stored before asking for permission; if the permission service is absent or permission
        // is refused, this listener is not called.
        this.mLocationListener = listener;
        requestPermission();
    }

    @Override
    public void startLocationWithoutPermissionRequest(ILocationListener listener) {
        this.mLocationListener = listener;
        // No permission check is made here, so the caller is expected to hold location permissions
        // already.
        startLocationInternal();
    }

    @Override
    public void stopLocation() {
        // Does nothing before the first start. The client is stopped but not destroyed, so a later
        // start still destroys and replaces it.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void getGeocode(String address, String city, OnResultListener resultListener) {
        getGeocodeInternal(address, city, resultListener);
    }

    @Override
    public void getReGeocode(double latitude, double longitude, float range, OnResultListener resultListener) {
        // range goes to the SDK as the search radius of the reverse-geocode query.
        getReGeocodeInternal(latitude, longitude, range, resultListener);
    }

    private void startLocationInternal() {

        // Destroying the old client first keeps repeated starts from leaving earlier clients
        // running.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(ApplicationAgent.getApplication());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // High-accuracy mode, a single fix rather than continuous updates, and address fields
        // filled in on the result.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();

        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (mLocationListener != null) {
                    // Round-trips the SDK bean through fastjson so the listener receives a plain
                    // Map of its bean properties instead of an SDK type.
                    String aMapLocationStr = JSONObject.toJSONString(aMapLocation);
                    mLocationListener.onLocationChanged(JSONObject.parseObject(aMapLocationStr, Map.class));
                }
            }
        });
    }

    /**
     * The holder idiom builds sInstance when this nested class is first loaded, which happens
     * inside getInstance.
     */
    private static class ZWLocationServiceHolder {
        private final static ZWLocationService sInstance = new ZWLocationService();
    }

    private void requestPermission() {
        // The permission service is looked up by interface name on each call; if none is
        // registered, the request stops here with no callback.
        IPermissionService service = (IPermissionService) ServiceManager.getInstance().
                getService(IPermissionService.class.getName());
        if (service != null) {
            String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            // Both location permissions are requested together, and location starts only from
            // onPermissionGranted.
            service.requestPermissions(ApplicationAgent.getApplication(), permissions, new IPermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    startLocationInternal();
                }

                @Override
                public void shouldShowRational(String permission) {
                    // Shows the permission string itself as the toast text. The same happens on
                    // rejection, and no location is started in either case.
                    ToastUtil.showToast(permission);
                }

                @Override
                public void onPermissionReject(String permission) {
                    ToastUtil.showToast(permission);
                }
            });
        }
    }

    /**
     * cityCode narrows the search to a city; the public method calls this argument city.
     */
    private void getGeocodeInternal(String address, String cityCode, OnResultListener resultListener) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(ApplicationAgent.getApplication());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                GLog.i(TAG,"regeocode searched");
            }

            // The SDK's int result code is not consulted, so success is judged only by the
            // presence of a first address.
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Filled only on success. On a null result, an empty list or an exception it is
                // delivered empty.
                Map<String, String> resultMap = new HashMap<>();
                if (geocodeResult != null) {
                    try {
                        if (geocodeResult.getGeocodeAddressList() != null &&
                                geocodeResult.getGeocodeAddressList().size() > 0) {
                            // Only the first match is used; any further candidates are ignored.
                            GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                            double latitude = geocodeAddress.getLatLonPoint().getLatitude();
                            double longitude = geocodeAddress.getLatLonPoint().getLongitude();
                            String adcode = geocodeAddress.getAdcode();
                            // Coordinates are sent as decimal strings, so a latitude of 30.25
                            // becomes "30.25". String.valueOf turns a null adcode into the text
                            // "null".
                            resultMap.put("latitude", String.valueOf(latitude));
                            resultMap.put("longitude", String.valueOf(longitude));
                            resultMap.put("adcode", String.valueOf(adcode));
                            if (resultListener != null) {
                                resultListener.onResult(resultMap);
                            }
                            // Returning skips the fallback call below, so the listener gets one
                            // call per search.
                            return;
                        }
                    } catch (Exception e) {
                        // Clearing drops any keys put before the failure, so the caller sees an
                        // empty map rather than a partial one.
                        resultMap.clear();
                        GLog.e(e.getLocalizedMessage());
                    }
                }
                if (resultListener != null) {
                    resultListener.onResult(resultMap);
                }

            }
        });
        // Fires the query asynchronously; results arrive through the listener set above, not as a
        // return value.
        GeocodeQuery query = new GeocodeQuery(address, cityCode);
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    private void getReGeocodeInternal(double latitude, double longitude, float range, OnResultListener resultListener) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(ApplicationAgent.getApplication());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Same contract as the geocode path: all seven keys on success, an empty map
                // otherwise.
                Map<String, String> resultMap = new HashMap<>();
                if (regeocodeResult != null) {
                    try {
                        if (regeocodeResult.getRegeocodeAddress() != null) {
                            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                            //省
                            String provinceName = regeocodeAddress.getProvince();
                            //区域对应的区域编码
                            String adCode = regeocodeAddress.getAdCode();
                            //市
                            String cityName = regeocodeAddress.getCity();
                            //市区对应的区域编码
                            String cityCode = regeocodeAddress.getCityCode();
                            //区县
                            String districtName = regeocodeAddress.getDistrict();
                            String townCode = regeocodeAddress.getTowncode();
                            //乡镇
                            String townName = regeocodeAddress.getTownship();

                            // HashMap accepts null values, so any field the SDK leaves null is
                            // still stored under its key as null.
                            resultMap.put("province", provinceName);
                            resultMap.put("adCode", adCode);
                            resultMap.put("city", cityName);
                            resultMap.put("cityCode", cityCode);
                            resultMap.put("district", districtName);
                            resultMap.put("townCode", townCode);
                            resultMap.put("townShip", townName);
                            if (resultListener != null) {
                                resultListener.onResult(resultMap);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        resultMap.clear();
                        GLog.e(TAG, e.getLocalizedMessage());
                    }
                }
                // Reached on a null result, a null address, or after an exception.
                if (resultListener != null) {
                    resultListener.onResult(resultMap);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Only the reverse-geocode callback matters for this search object; the forward
                // one just logs.
                GLog.i(TAG,"geocode searched");
            }
        });
        LatLonPoint point = new LatLonPoint(latitude, longitude);
        RegeocodeQuery query = new RegeocodeQuery(point, range, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }
}
