/*
 * Shows traffic events on an AMap map inside a fragment and tracks the device position with an
 * AMapLocationClient that the fragment drives itself as the map's LocationSource. On creation it
 * checks whether location is enabled: if so it sets up the map at once, otherwise it shows a
 * settings dialog, and onActivityResult sets up the map when the user comes back. The first
 * successful fix centers the camera and starts loadEvents, which fetches events over Volley, turns
 * each into a marker carrying its ZNJTEventMdl, and asks the list fragment to rebuild. Each
 * finished camera move keeps zoom within 10 to 17, updates the zoom buttons and re-filters markers
 * by detail type and visible bounds. The locate button restarts positioning, recenters with an
 * address dialog and posts the encrypted address.
 */
package com.ali.hzplc.mbl.android.app.znjt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.mdl.ZNJTEventMdl;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.util.SvcCallHelper;
import com.ali.hzplc.mbl.android.view.dlg.CommDlg;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.ali.hzplc.mbl.android.view.dlg.ZNJTEventDtlDlg;
import com.ali.hzplc.mbl.android.view.dlg.ZNJTMyLocationDlg;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.wireless.security.jaq.SecurityCipher;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.VisibleRegion;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvaren.jwztc.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The map calls activate and deactivate on this fragment, and fixes arrive in onLocationChanged,
 * which forwards them to the map's listener to draw the blue dot; the same instance also handles
 * button clicks, the settings-dialog buttons and camera changes.
 */
public class ZNJTEventMapFragment extends Fragment
        implements View.OnClickListener, LocationSource, AMapLocationListener, CommDlg.OnCommDlgListner, AMap.OnCameraChangeListener {

    private AMap mAMap;
    private MapView mMapView;
    private ImageView mLocMyLocationImgV;
    private ProgressBar mLocMyLocationLoader;
    private View mView;
    private TextView mZoomIn;
    private TextView mZoomOut;

    private Marker mNmlLocPin = null; // Normal location pin
    /**
     * A single extra pin reused for every tapped event: it is created lazily the first time a
     * detail dialog shows and hidden again when that dialog is dismissed.
     */
    private Marker mEventLocPin = null; // Event location pin

    /**
     * Last fix with error code 0; postUserLoc reads its address, and it stays null until the first
     * such fix.
     */
    private AMapLocation mAMapLocation = null;
    /**
     * Set by activate; while it is null onLocationChanged ignores every update, and onResume uses
     * a non-null value to restart positioning.
     */
    private OnLocationChangedListener mOnLocationChangedListener;
    private AMapLocationClient mAMapLocationClient;
    private AMapLocationClientOption mAMapLocationClientOption;


    /**
     * -1 marks "no fix yet"; resetLoc puts both back to -1 so the next real fix compares as
     * changed even if the device has not moved.
     */
    private double mLatitude = -1D; // Latitude
    private double mLongitude = -1D; // Longitude
    /**
     * Stays true until the first recentering animation finishes or is cancelled, and only that
     * first finish triggers loadEvents.
     */
    private boolean mFirstLoc = true; // First positioning
    /**
     * Set by the locate button and cleared in the same animation callbacks as mFirstLoc; while
     * set, the next changed fix recenters and shows the address dialog.
     */
    private boolean mLocByUser = false; // 用户手动定位标识
    /**
     * Starts at (-1, -1) and is replaced on every changed fix; loadEvents measures each event's
     * distance from it and getCrntLatLng exposes it.
     */
    private LatLng mCrntLatLng = new LatLng(mLatitude, mLongitude); // 当前经纬度

    /**
     * Holds the local time of init until a successful load replaces it with the server's
     * responseTime; loadEvents sends it back as a request parameter.
     */
    private String mResponseTime = null; // 交通事件服务返回时间

    /**
     * Camera center that setUPMap uses before any fix exists.
     */
    private double mDftLat = 30.27233679; // Initialize latitude
    private double mDftLng = 120.1641655; // Initialize longitude

    /**
     * Kept current by onCameraChangeFinish; chkEventVisiable reads it, so the 201302 filter
     * follows the latest zoom.
     */
    private float mZoomCode = 14.0f;
    /**
     * Markers from the latest successful load, each carrying its ZNJTEventMdl as marker object;
     * the list is cleared at the start of each successful parse.
     */
    private List<Marker> mEventMarkerList = new ArrayList<Marker>();
    /**
     * Decoded once; its pixel height sets how far the event pin is lifted above a tapped marker.
     */
    private Bitmap mEventPinIcon;
    private BitmapDescriptor mEventPinIconDesc;

    /**
     * Created only when location is off; OnBtnsClick dismisses it.
     */
    private CommDlg mDlg;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Views are built only the first time, so a recreated view hierarchy reuses the same
        // layout, map and listeners, and init runs once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.znjt_event_map_fragment_layout, container, false);

            mMapView = (MapView) mView.findViewById(R.id.map);
            // The MapView needs the fragment's lifecycle forwarded to it; the other calls are in
            // onResume, onPause, onSaveInstanceState and onDestroy.
            mMapView.onCreate(savedInstanceState);
            mLocMyLocationImgV = (ImageView) mView.findViewById(R.id.locMyLocationImgV);
            mLocMyLocationImgV.setOnClickListener(this);
            mLocMyLocationLoader = (ProgressBar) mView.findViewById(R.id.locMyLocationLoader);

            // Runs after the MapView exists because it may take the map from it.
            init();

            mZoomIn = (TextView) mView.findViewById(R.id.zoom_in);
            mZoomOut = (TextView) mView.findViewById(R.id.zoom_out);
            mZoomIn.setOnClickListener(this);
            mZoomOut.setOnClickListener(this);

            mEventPinIcon = BitmapFactory.decodeResource(getResources(), R.drawable.znjt_event_pin);
            mEventPinIconDesc = BitmapDescriptorFactory.fromBitmap(mEventPinIcon);
        }
        return mView;
    }

    private void init() {
        // Pattern "yyyy-MM-dd HH:mm:ss" with Locale.CHINA gives the first responseTime value sent
        // with the event request.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        mResponseTime = format.format(new Date());

        // When location is off the map is not fetched here, so mAMap stays null until
        // onActivityResult sets it up.
        if (BaseAct.isOpenLoc(getContext())) {
            if (mAMap == null) {
                mAMap = mMapView.getMap();
                setUPMap();
            }
        } else {
            // Both buttons of this dialog are routed to OnBtnsClick through setCommDlgListner.
            mDlg = new CommDlg(getActivity(), "打开定位开关", "请进入设置授权警察叔叔定位服务", "", R.string.dlg_ljkq, R.string.dlg_qx);
            mDlg.setCanceledOnTouchOutside(true);
            Window dlgWindow = mDlg.getWindow();
            dlgWindow.setGravity(Gravity.CENTER);
            dlgWindow.setWindowAnimations(R.style.comm_dlg_anim);
            mDlg.setCommDlgListner(this);
            mDlg.show();

            // The activity window is dimmed to 0.6 while the dialog is open; the dismiss listener
            // is attached first, so any dismissal, whether by button or outside touch, restores
            // alpha and dim to 1.0.
            final Window window = getActivity().getWindow();
            final WindowManager.LayoutParams lp = window.getAttributes();
            mDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    lp.alpha = 1.0f;
                    lp.dimAmount = 1.0f;
                    window.setAttributes(lp);
                }
            });
            lp.alpha = 0.6f;
            lp.dimAmount = 0.6f;
            window.setAttributes(lp);
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUPMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.my_location));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.parseColor("#0f85fa"));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(1.0f); // 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(50, 0, 0, 150));// 设置圆形的填充颜色

        // Centers on the default coordinates at zoom 17; the later zoomTo(mZoomCode) keeps that
        // center and changes the zoom to 14.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mDftLat, mDftLng), 17));

        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setLogoPosition(0); // 设置高德logo(0左下角,1底部中间,2右下角)
        mAMap.getUiSettings().setScaleControlsEnabled(true); // 设置地图比例尺是否可用
        mAMap.getUiSettings().setMyLocationButtonEnabled(false); // 设置默认定位按钮是否可用
        mAMap.getUiSettings().setZoomControlsEnabled(false); // 设置缩放按钮是否有效
        // With setMyLocationEnabled(true) below, the map calls activate on this fragment, which is
        // what starts the location client.
        mAMap.setLocationSource(this);
        mAMap.setTrafficEnabled(true); // 设置交通拥堵状态是否有效
        mAMap.setMyLocationEnabled(true); // 设置是否显示定位图层
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(mZoomCode));
        mAMap.setOnCameraChangeListener(this);

        // Map taps are consumed with no action.
        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }
        });
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Markers without an event object, including mEventLocPin itself, return true and
                // so do nothing further; event markers return false, which leaves the map's
                // default marker handling in place after the detail dialog opens.
                boolean consumed = true;
                ZNJTEventMdl event = (ZNJTEventMdl) marker.getObject();
                if (event != null) {
                    ZNJTEventDtlDlg eventDtlDlg = new ZNJTEventDtlDlg(getActivity(), event);
                    eventDtlDlg = new ZNJTEventDtlDlg(getActivity(), event);
                    // Hides the shared pin when the details close and invalidates the map so the
                    // hidden pin disappears at once.
                    eventDtlDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (mEventLocPin != null) {
                                mEventLocPin.setVisible(false);
                                mAMap.invalidate();
                            }
                        }
                    });
                    eventDtlDlg.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            // Converts the tapped marker to screen pixels, lifts it by
                            // height*2/3-6 pixels and converts back; for a 60 px icon that is
                            // 120/3-6 = 34 px upward, so the pin sits over the marker's head.
                            Projection proj = mAMap.getProjection();
                            Point pinLocPoint = proj.toScreenLocation(marker.getPosition());
                            pinLocPoint.offset(0, -(mEventPinIcon.getHeight() * 2 / 3 - 6));

                            // Created on the first dialog and only moved and shown for later ones.
                            if (mEventLocPin == null) {
                                mEventLocPin = mAMap.addMarker(new MarkerOptions()
                                        .position(proj.fromScreenLocation(pinLocPoint))
                                        .icon(mEventPinIconDesc).draggable(false));
                            } else {
                                mEventLocPin.setPosition(proj.fromScreenLocation(pinLocPoint));
                                mEventLocPin.setVisible(true);
                            }
                        }
                    });

                    eventDtlDlg.setCanceledOnTouchOutside(true);
                    Window win = eventDtlDlg.getWindow();
                    // The details dialog slides in from the top, using the top_dialog_anim style.
                    win.setGravity(Gravity.TOP);
                    win.setWindowAnimations(R.style.top_dialog_anim);
                    eventDtlDlg.show();
                    consumed = false;
                }

                return consumed;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Positioning restarts only if the map had already activated this source; the first
        // activation comes from setUPMap instead.
        mMapView.onResume();
        if (mOnLocationChangedListener != null) {
            activate(mOnLocationChangedListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops and destroys the client; onStop repeats deactivate, which is harmless because it
        // checks for null.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        deactivate();
    }


    @Override
    public void onLocationChanged(final AMapLocation amapLocation) {
        // Updates are dropped until the map has called activate; a nonzero error code goes to the
        // error branch below.
        if (mOnLocationChangedListener != null && amapLocation != null) {
            if (amapLocation != null &&
                    amapLocation.getErrorCode() == 0) {

                mAMapLocation = amapLocation;

                double lng = amapLocation.getLongitude();
                double lat = amapLocation.getLatitude();
                boolean locChg = false;

                // Exact double comparison: a fix identical to the stored one skips the whole
                // block, including the blue dot and hiding the loader, which is why the locate
                // button calls resetLoc first.
                if (mLongitude != lng) {
                    mLongitude = lng;
                    locChg = true;
                }
                if (mLatitude != lat) {
                    mLatitude = lat;
                    locChg = true;
                }

                if (locChg) {
                    mOnLocationChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                    mLatitude = amapLocation.getLatitude();// 获取纬度
                    mLongitude = amapLocation.getLongitude();// 获取经度
                    mCrntLatLng = new LatLng(mLatitude, mLongitude);

                    mLocMyLocationLoader.setVisibility(View.INVISIBLE);
                    mLocMyLocationImgV.setVisibility(View.VISIBLE);
                    // Ordinary movement only moves the blue dot; the camera recenters only for the
                    // first fix or a user request.
                    if (mFirstLoc || mLocByUser) {
                        if (mFirstLoc) {
                            // The analytics event is sent only for the first fix.
                            MobclickAgent.onEvent(getActivity(), "click_znjt_loc");
                        }

                        CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(mCrntLatLng);
                        // A 10 ms animation; on finish the first fix loads events, while a user
                        // request hides the event pin and shows the address in a bottom dialog.
                        // Both flags are cleared on finish and on cancel.
                        mAMap.animateCamera(cameraUpdate, 10, new AMap.CancelableCallback() {

                            @Override
                            public void onFinish() {
                                if (mFirstLoc) {
                                    loadEvents();
                                } else {
                                    if (mEventLocPin != null) {
                                        mEventLocPin.setVisible(false);
                                        mAMap.invalidate();
                                    }

                                    final ZNJTMyLocationDlg myLocationDlg = new ZNJTMyLocationDlg(getActivity(), amapLocation.getAddress());
                                    myLocationDlg.setCanceledOnTouchOutside(true);
                                    Window win = myLocationDlg.getWindow();
                                    win.setGravity(Gravity.BOTTOM);
                                    win.setWindowAnimations(R.style.bottom_dialog_anim);
                                    myLocationDlg.show();
                                }
                                mLocByUser = false;
                                mFirstLoc = false;
                            }

                            @Override
                            public void onCancel() {
                                mLocByUser = false;
                                mFirstLoc = false;
                            }
                        });
                        mAMap.moveCamera(cameraUpdate);
                    }
                }
            } else {
                // Shows the error code and info, then swaps the loader back to the locate icon so
                // the user can retry.
                String errText = "定位失败 " + amapLocation.getErrorCode() + ": \n" + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
                Toast.makeText(getActivity(), errText, Toast.LENGTH_SHORT).show();
                mLocMyLocationLoader.setVisibility(View.INVISIBLE);
                mLocMyLocationImgV.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is stored on every call, but a client is built only while none exists;
        // deactivate sets the field to null, so the next activate builds a fresh client.
        mOnLocationChangedListener = listener;
        if (mAMapLocationClient == null) {
            mAMapLocationClient = new AMapLocationClient(getActivity());
            mAMapLocationClientOption = new AMapLocationClientOption();

            mAMapLocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mAMapLocationClient.setLocationOption(mAMapLocationClientOption);

            mAMapLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        if (mAMapLocationClient != null) {
            mAMapLocationClient.stopLocation();
            // The destroyed client is discarded so that both activate and the locate button build
            // a new one.
            mAMapLocationClient.onDestroy();
        }
        mAMapLocationClient = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.locMyLocationImgV:
                // Repeats activate's setup when the client was destroyed; an existing but stopped
                // client is just restarted.
                if (mAMapLocationClient == null) {
                    mAMapLocationClient = new AMapLocationClient(getActivity());
                    mAMapLocationClientOption = new AMapLocationClientOption();

                    //设置定位监听
                    mAMapLocationClient.setLocationListener(this);
                    //设置为高精度定位模式
                    mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    //设置定位参数
                    mAMapLocationClient.setLocationOption(mAMapLocationClientOption);
                    mAMapLocationClient.startLocation();//启动定位
                } else if (!mAMapLocationClient.isStarted()) {
                    mAMapLocationClient.startLocation();
                }

                // The spinner replaces the button until onLocationChanged handles the next changed
                // fix or an error.
                mLocMyLocationImgV.setVisibility(View.INVISIBLE);
                mLocMyLocationLoader.setVisibility(View.VISIBLE);

                // The flag is set before resetLoc so the next fix counts as changed and takes the
                // user-request path with the address dialog.
                mLocByUser = true;
                resetLoc();

                // Posts right away using mAMapLocation from an earlier fix, not the fix just
                // requested.
                postUserLoc();
                break;
            case R.id.zoom_in:
                if (mAMap != null) {
                    // One zoom step animated over 1000 ms; the 10 to 17 limits are enforced in
                    // onCameraChangeFinish.
                    mAMap.animateCamera(CameraUpdateFactory.zoomIn(), 1000, null);
                }
                break;
            case R.id.zoom_out:
                if (mAMap != null) {
                    mAMap.animateCamera(CameraUpdateFactory.zoomOut(), 1000, null);
                }
                break;
            default:
                break;
        }
    }


    private void postUserLoc() {
        // 定义请求成功时的监听器.
        Response.Listener<String> scsLstn = new Response.Listener<String>() {

            // The response body of the location post is ignored.
            @SuppressLint("NewApi")
            @Override
            public void onResponse(String response) {

            }
        };

        // 定义请求失败时的监听器.
        Response.ErrorListener flrLstn = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError err) {
                // Guards against the fragment being detached when the callback arrives.
                if (getActivity() == null) {
                    return;
                }
                String errMsg = "Get error When Loading events";

                if (err != null) {
                    // Volley errors are classified by the toString prefix, which begins with the
                    // exception class name, e.g. a TimeoutError appends the localized timeout
                    // text, while an unknown type appends the full toString.
                    if (err.toString().startsWith("com.android.volley.ServerError")) {
                        errMsg += ": " + getActivity().getString(R.string.error_volley_server_error);
                    } else if (err.toString().startsWith("com.android.volley.NoConnectionError")) {
                        errMsg += ": " + getActivity().getString(R.string.error_volley_noconn_error);
                    } else if (err.toString().startsWith("com.android.volley.TimeoutError")) {
                        errMsg += ": " + getActivity().getString(R.string.error_volley_timeout_error);
                    } else {
                        errMsg += ": " + err.toString();
                    }
                }
                Toast.makeText(getActivity(), errMsg, Toast.LENGTH_LONG).show();
            }
        };

        try {
            Map<String, String> params = new HashMap<String, String>();

            // The key goes in plain text; the user ID, push device ID and address are each
            // encrypted with SecurityCipher under that key. Any exception while building the
            // request is only printed, with no toast.
            params.put("key", HZPlcApp.GetInstance().getJAQSecurityKey());
            params.put("actid", new SecurityCipher(getActivity())
                    .encryptString(SessionManager.getInstance().getUser().getID(), HZPlcApp.GetInstance().getJAQSecurityKey()));
            CloudPushService pushService = AlibabaSDK.getService(CloudPushService.class);
            params.put("deviceid", new SecurityCipher(getActivity())
                    .encryptString(pushService.getDeviceId(), HZPlcApp.GetInstance().getJAQSecurityKey()));
            params.put("addr", new SecurityCipher(getActivity())
                    .encryptString(mAMapLocation.getAddress(), HZPlcApp.GetInstance().getJAQSecurityKey()));
            // Sent as a POST; the GET in loadEvents goes through the same helper.
            SvcCallHelper.GetInstance(getActivity()).postStringRequest(
                    HZPlcApp.GetInstance().getISVSvcCallURLBiTrafficPostLoc(), scsLstn, flrLstn, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The work is done only once the camera stops moving.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        mZoomCode = cameraPosition.zoom;
        // Between 10 and 17 both buttons are enabled; at 10 only zoom-out is disabled, and at 9.5
        // zoom-out is disabled and the camera is snapped to 10. At exactly 17, zoom-in is disabled
        // with no snap.
        if (mZoomCode > 10.0f && mZoomCode < 17.0f) {
            mZoomOut.setEnabled(true);
            mZoomOut.setBackgroundResource(R.drawable.map_zoom_out_selector);

            mZoomIn.setEnabled(true);
            mZoomIn.setBackgroundResource(R.drawable.map_zoom_in_selector);
        } else {
            if (mZoomCode <= 10.0f) {
                mZoomOut.setEnabled(false);
                mZoomOut.setBackgroundResource(R.drawable.map_zoom_out_down);
            }
            if (mZoomCode >= 17.0f) {
                mZoomIn.setEnabled(false);
                mZoomIn.setBackgroundResource(R.drawable.map_zoom_in_down);
            }

            if (mZoomCode < 10.0f) {
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(10.0f));
            }
            if (mZoomCode > 17.0f) {
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(17.0f));
            }
        }

        // Each marker is shown only if its type is allowed at the new zoom and its position lies
        // in the visible bounds, so the icons on the map match the region on screen.
        for (Marker eventMarker : mEventMarkerList) {
            ZNJTEventMdl eventMdl = (ZNJTEventMdl) eventMarker.getObject();
            if (eventMdl != null) {
                LatLng latlng = new LatLng(eventMdl.getLatitude(), eventMdl.getLongitude());
                eventMarker.setVisible(chkEventVisiable(eventMdl.getDetailType()) && isContain(latlng));
            }
        }

        // The list fragment reached through ZNJTMainAct is rebuilt after every camera change.
        ZNJTMainAct.LoadInstance().getListFragment().genEventList();
    }

    /**
     * Checks against the current visible region's bounds, so the result changes as the camera
     * moves.
     */
    public boolean isContain(LatLng latlng) {
        VisibleRegion visibleRegion = mAMap.getProjection().getVisibleRegion();
        LatLngBounds latLngBounds = visibleRegion.latLngBounds;
        return latLngBounds.contains(latlng);
    }

    /**
     * 判断事件类型是否显示；类型201302仅在缩放等级不小于13时显示
     *
     * @param dtlType 事件详细类型
     * @return 是否显示
     */
    public boolean chkEventVisiable(String dtlType) {
        // A null dtlType throws NullPointerException; loadEvents sets it from optString, which
        // returns an empty string rather than null. Example: "201302" is hidden at zoom 12.5 and
        // shown at 13.
        return dtlType.equals("101") ||
                dtlType.equals("201") ||
                dtlType.equals("907") ||
                dtlType.equals("301") ||
                dtlType.equals("302") ||
                (mZoomCode >= 13.0f && dtlType.equals("201302"));
    }

    /**
     * Only the coordinates are reset; mCrntLatLng keeps the last value until the next fix replaces
     * it.
     */
    private void resetLoc() {
        mLatitude = -1D;
        mLongitude = -1D;
    }

    private void loadEvents() {
        // The user may cancel the loading dialog; every outcome path below also dismisses it.
        final LoadingDlg loadingDlg = new LoadingDlg(getActivity());
        loadingDlg.setCancelable(true);
        loadingDlg.setCanceledOnTouchOutside(true);
        loadingDlg.show();

        // 定义请求成功时的监听器.
        Response.Listener<String> scsLstn = new Response.Listener<String>() {

            @SuppressLint("NewApi")
            @Override
            public void onResponse(String response) {
                loadingDlg.dismiss();
                if (getActivity() == null) {
                    return;
                }

                try {
                    JSONObject json = new JSONObject(response);
                    // Any code other than 200 leaves the current markers and list untouched and
                    // shows the server's msg.
                    if (json.optInt("code") == 200) {
                        mEventMarkerList.clear();
                        mResponseTime = json.optString("responseTime");
                        // datas is re-parsed from its string form; if it is absent, opt returns
                        // null, toString throws, and the catch below reports it.
                        JSONArray datas = new JSONArray(json.opt("datas").toString());
                        if (datas != null && datas.length() > 0) {
                            for (int i = 0; i < datas.length(); i++) {
                                JSONObject jsonObj = datas.getJSONObject(i);
                                ZNJTEventMdl event = new ZNJTEventMdl();
                                // A non-numeric eventType throws here, ending the loop; markers
                                // added before it stay on the map and in the list.
                                event.setTypeCode(Integer.parseInt(jsonObj.optString("eventType")));
                                event.setTypeTxt(jsonObj.optString("title"));
                                // Longitude comes first: "120.5,30.1" gives longitude 120.5 and
                                // latitude 30.1; a value without a comma throws on lnglat[1].
                                String[] lnglat = jsonObj.optString("lnglat").split(",");
                                event.setLongitude(Double.parseDouble(lnglat[0]));
                                event.setLatitude(Double.parseDouble(lnglat[1]));
                                // Straight-line distance in meters as a float from
                                // calculateLineDistance, stored as its string form such as
                                // "1234.5".
                                event.setDistance("" + AMapUtils.calculateLineDistance(mCrntLatLng, new LatLng(event.getLatitude(), event.getLongitude())));
                                event.setContent(jsonObj.optString("remark"));
                                event.setPublishedIn(jsonObj.optString("updateTime"));
                                event.setPublishedBy(jsonObj.optString("nickName"));
                                event.setDetailType(jsonObj.optString("detailType"));

                                LatLng latlng = new LatLng(event.getLatitude(), event.getLongitude());
                                // The icon is picked by event type code and decoded per marker;
                                // the initial visibility checks only the type, and bounds are
                                // applied at the next camera change.
                                Marker marker = mAMap.addMarker(new MarkerOptions()
                                        .position(latlng)
                                        .icon(BitmapDescriptorFactory.fromBitmap(
                                                BitmapFactory.decodeResource(getResources(),
                                                        ZNJTMainAct.GetEventTypeImgSrcIDInMapByCode(event.getTypeCode()))))
                                        .draggable(false)
                                        .visible(chkEventVisiable(event.getDetailType())));
                                marker.setObject(event);
                                mEventMarkerList.add(marker);
                            }
                            // The list is rebuilt only when at least one event arrived.
                            ZNJTMainAct.LoadInstance().getListFragment().genEventList();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Get error When Loading events: "
                                + json.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), "Get error When Loading events: "
                            + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // 定义请求失败时的监听器.
        Response.ErrorListener flrLstn = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError err) {
                loadingDlg.dismiss();
                if (getActivity() == null) {
                    return;
                }

                String errMsg = "Get error When Loading events";

                if (err != null) {
                    if (err.toString().startsWith("com.android.volley.ServerError")) {
                        errMsg += ": " + getActivity().getString(R.string.error_volley_server_error);
                    } else if (err.toString().startsWith("com.android.volley.NoConnectionError")) {
                        errMsg += ": " + getActivity().getString(R.string.error_volley_noconn_error);
                    } else if (err.toString().startsWith("com.android.volley.TimeoutError")) {
                        errMsg += ": " + getActivity().getString(R.string.error_volley_timeout_error);
                    } else {
                        errMsg += ": " + err.toString();
                    }
                }
                Toast.makeText(getActivity(), errMsg, Toast.LENGTH_LONG).show();
            }
        };

        try {
            Map<String, String> params = new HashMap<String, String>();
            // A random UUID with its dashes removed (32 hex characters) serves as request id and
            // as input to the signature over the event URL.
            String id = UUID.randomUUID().toString().replace("-", "");

            params.put("id", id);
            params.put("sign", HZPlcApp.GetInstance()
                    .genSecurityURL(HZPlcApp.GetInstance().getISVSvcCallURLLoadZNJTEventInMap(), id));
            // The IMEI is read from TelephonyManager and sent with the request.
            TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            params.put("imei", imei);
            params.put("key", HZPlcApp.GetInstance().getJAQSecurityKey());
            params.put("cityCode", HZPlcApp.GetInstance().getCityCode());
            params.put("responseTime", mResponseTime);

            // Sent as a GET with the parameters built above.
            SvcCallHelper.GetInstance(getActivity()).getStringRequest(
                    HZPlcApp.GetInstance().getISVSvcCallURLLoadZNJTEventInMap(), scsLstn, flrLstn, params);
        } catch (Exception e) {
            // A setup failure closes the loader and shows the exception, just as a parse failure
            // does.
            e.printStackTrace();
            loadingDlg.dismiss();
            Toast.makeText(getActivity(), "Get error When Loading events: "
                    + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    public LatLng getCrntLatLng() {
        return mCrntLatLng;
    }

    public AMap getAMap() {
        return mAMap;
    }

    /**
     * Returns -1 before the first fix and right after the locate button reset it.
     */
    public double getCrntLat() {
        return mLatitude;
    }

    public double getCrntLng() {
        return mLongitude;
    }

    /**
     * btn_one only closes the dialog; btn_two opens the system location settings, using the
     * request code that onActivityResult checks.
     */
    @Override
    public void OnBtnsClick(View v) {
        switch (v.getId()) {
            case R.id.btn_one:
                mDlg.dismiss();
                break;
            case R.id.btn_two:
                // 跳转GPS设置界面
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 10086);
                mDlg.dismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The map is set up on return whatever the result code is, and only once, since mAMap is
        // checked for null.
        if (requestCode == 10086) {
            if (mAMap == null) {
                mAMap = mMapView.getMap();
                setUPMap();
            }
        }
    }
}
