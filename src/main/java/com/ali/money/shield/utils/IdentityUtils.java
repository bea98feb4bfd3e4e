/*
 * Gathers device, network, display and location details and packs them into JSON payloads for an
 * identity verification flow. The telephony, connectivity, Wi-Fi and display handles come from the
 * application returned by ApplicationInitialization. They are fetched on first use and cached in
 * static fields, so later calls reuse them. The payload builders call the small getters below and
 * read GPS, address and sensor values from the OpenShopDataManager singleton, which must already
 * hold them. Header colour and app version are static settings that callers set through the init
 * methods before building payloads.
 */
package com.ali.money.shield.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.util.Log;

import com.ali.money.shield.R;
import com.ali.money.shield.plugin.info.IdentityProcessInfo;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentityUtils {
	/**
	 * Colour resource returned by getHeaderColorRes; it keeps the header title colour until
	 * initHeaderColor replaces it.
	 */
	private static int headerColor=R.color.header_title_color;
	/**
	 * Stays empty until initAppVerison is called; createProcessParam copies whatever value it
	 * holds at call time, so set it first.
	 */
	private static String mAppVersion = "";
	/**
	 * Reads the height from the given context's resources on every call, unlike getHeightPix,
	 * which uses the metrics cached by getDM.
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
	
		return dm.heightPixels;
	}
    public static int getHeaderColorRes()
    {
    	return headerColor;
    }
   
    public static void initAppVerison(String appVersion)
    {
    	mAppVersion=appVersion;
    }
    
    public static void initHeaderColor(int corlorRes)
    {
    	headerColor=corlorRes;
    }
    public static int getScreenWidth(Context context) {
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
		
		return dm.widthPixels;
	}
    /**
     * System property key holding the primary CPU ABI, read through getSystemProperty.
     */
    private static final String CPU_ARCHITECTURE_KEY = "ro.product.cpu.abi";
    public static boolean isCpuX86(){
        // 读取系统属性中的CPU架构
        String cpuName = getSystemProperty(CPU_ARCHITECTURE_KEY, "arm");
        // Substring match, so both x86 and x86_64 count; an unset property gives the empty string
        // and this returns false.
        return cpuName.contains("x86");
    }

    /**
     * Calls android.os.SystemProperties.get through reflection. The empty string, not
     * defaultValue, is passed as its fallback, so defaultValue comes back only when the reflective
     * lookup or call throws; an unset property yields the empty string.
     */
    public static String getSystemProperty(final String key, final String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            value = (String)get.invoke(clazz, key, "");
        } catch (final Exception e) {
        }
        return value;
    }

	/**
	 * Returns an org.json JSONObject typed as Object. The cpu entry is x86 when the system
	 * property says so. Otherwise, on Lollipop and later it lists every supported ABI, each
	 * followed by a semicolon: arm64-v8a and armeabi-v7a give arm64-v8a;armeabi-v7a;. On older
	 * releases it holds the single CPU_ABI.
	 */
	public static Object createProcessParam() {
		JSONObject extendtMap=new JSONObject();
		 try {
			 if(isCpuX86())
			 {
				 extendtMap.put("cpu","x86" );  
			 }else if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP) {  
				  String[] supportAbis = Build.SUPPORTED_ABIS;  
		            StringBuffer sbuf = new StringBuffer();  
		            if (supportAbis != null) {  
		                for (int i = 0; i < supportAbis.length; i++) {  
		                    sbuf.append(supportAbis[i]).append(";");  
		                }  
		            }    
				 extendtMap.put("cpu",sbuf.toString() );  
	        } else {   
	        	 extendtMap.put("cpu", Build.CPU_ABI);  
	        }  		
			 extendtMap.put("system", "android");
			 extendtMap.put("systemVersion",Build.VERSION.RELEASE);   //系统版本 ，如4.4.2
			 extendtMap.put("mobileModel",Build.MODEL);
			 extendtMap.put("appVersion",mAppVersion);             //应用版本
			 extendtMap.put("sdkVersion", "1.0.0");          //SDK版本
			 extendtMap.put("sdkName", "facedetectVerifySDK");
		} catch (JSONException e) {
			// A JSONException stops filling, and the partly filled object is still returned.
			e.printStackTrace();
		}
		return extendtMap;
	}
	/**
	 * True only when the bean is non-null, its step list is non-empty and its first step is
	 * exactly biometricCheck; later steps are not examined.
	 */
	public static boolean isNeedBiometricCheck(IdentityProcessInfo bean)
	{
		if(bean!=null)
		{
			ArrayList<String> steps= bean.getSteps();
			if(steps!=null&&steps.size()>0)
			{
				if(steps.get(0).equals("biometricCheck"))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	
	
	/**
	 * Takes IMSI characters 3 and 4, after the three-digit country code: a subscriber id
	 * 460001234567890 gives 00. A null or shorter IMSI gives the empty string.
	 */
	public static String getMnc() {
		String imsi = getImsi();
		if (imsi == null || imsi.length() < 5) {
			return "";
		}
		return imsi.substring(3, 5);
	}

	/**
	 * First three IMSI characters, 460 for the id above, or empty when the IMSI is null or shorter
	 * than three.
	 */
	public static String getMcc() {
		String imsi = getImsi();
		if (imsi == null || imsi.length() < 3) {
			return "";
		}
		return imsi.substring(0, 3);
	}

	/**
	 * No exception is caught here, so callers see any failure the platform raises when reading the
	 * device id.
	 */
	public static String getImei() {
		return getTm().getDeviceId();
	}

	/**
	 * Shared cache for the telephony service, package-visible and set on first use by getTm.
	 */
	static TelephonyManager tm;

	/**
	 * Lazy lookup without locking, so threads racing on the first call may each fetch and store
	 * the service. It relies on ApplicationInitialization.getApplication() returning a context by
	 * then.
	 */
	private static TelephonyManager getTm() {
		if (tm == null) {
			tm = (TelephonyManager) ApplicationInitialization.getApplication()
					.getSystemService(Context.TELEPHONY_SERVICE);
		}
		return tm;
	}

	public static int getCellId() {
		// Stays -1 when there is no location, the location is neither GSM nor CDMA, or the lookup
		// throws; otherwise it holds the GSM cell id or the CDMA base station id.
		int cellid = -1;
		try {
			CellLocation cellLocation = getTm().getCellLocation();
			if (cellLocation != null) {
				if (cellLocation instanceof GsmCellLocation) {
					GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
					cellid = gsmCellLocation.getCid();
				} else if (cellLocation instanceof CdmaCellLocation) {
					CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
					cellid = cdmaCellLocation.getBaseStationId();
				}
			}
		} catch (Exception ex) {
			Log.e("DeviceInfoUtil", "DeviceInfoUtil.getCellId()", ex);
		}
		return cellid;
	}

	/**
	 * return CDMA、GSM
	 * */
	public static String getCellType() {
		// Stays empty when the manager is missing, there is no location, or a SecurityException is
		// thrown. Any location type other than GSM and CDMA is reported as GSM.
		String cellType = "";
		TelephonyManager tm = getTm();
		if (tm != null) {
			try {
				CellLocation info = tm.getCellLocation();
				if (info == null) {
					cellType = "";
				} else if (info instanceof GsmCellLocation) {
					cellType = "GSM";
				} else if (info instanceof CdmaCellLocation) {
					cellType = "CDMA";
				}

				else {
					cellType = "GSM";
				}

			} catch (SecurityException e) {
			}
		}
		return cellType;
	}

	/**
	 * Source for getMcc, getMnc and getProvidersName; each of them treats a null IMSI as unknown.
	 */
	public static String getImsi() {
		return getTm().getSubscriberId();
	}

	/**
	 * True only when a default proxy host is set and is not blank after trimming.
	 */
	public static boolean hasProxy() {
		String proxy = Proxy.getDefaultHost();
		return !(null == proxy || "".equals(proxy.trim()));
	}

	/**
	 * Maps IMSI prefixes to a carrier label, checked with startsWith in order so the first
	 * matching branch wins. A null IMSI, an unmatched prefix or an exception leaves the empty
	 * string.
	 */
	public static String getProvidersName() {
		String ProvidersName = "";
		try {
			String imsi = getImsi();
			if (imsi == null) {
			} else if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				ProvidersName = "中国移动";
			} else if (imsi.startsWith("46001")) {
				ProvidersName = "中国联通";
			} else if (imsi.startsWith("46003")) {
				ProvidersName = "中国电信";
			}
		} catch (Exception ex) {
			Log.e("DeviceInfoUtil", "DeviceInfoUtil.getProvidersName()", ex);
		}
		return ProvidersName;
	}

	/**
	 * Double-checked lazy cache; volatile makes the instance written inside the lock visible to
	 * threads that skip the lock.
	 */
	private static volatile ConnectivityManager sConnectivityManager = null;

	private static ConnectivityManager getConnectivityManager() {
		Context context = ApplicationInitialization.getApplication();
		// With no application context the field stays null and null is returned; the lookup is
		// retried on the next call.
		if (null != context && null == sConnectivityManager) {
			synchronized (DeviceInfoUtil.class) {
				if (null == sConnectivityManager) {
					sConnectivityManager = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
				}
			}
		}
		return sConnectivityManager;
	}

	/**
	 * ip地址
	 */
	public static String getIpAddr() {
		// Null is returned when there is no manager, no available active network, Wi-Fi is
		// available but switched off, or no address is found on either path.
		String ipAddr = null;
		try {
			ConnectivityManager connectivityManager = getConnectivityManager();
			if (null == connectivityManager) {
				return ipAddr;
			}
			NetworkInfo netwkInfo = connectivityManager.getActiveNetworkInfo();
			if (null == netwkInfo || !netwkInfo.isAvailable()) {
				return ipAddr;
			}

			NetworkInfo wifiInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			// Wi-Fi is tried before mobile data.
			if (null != wifiInfo && wifiInfo.isAvailable()) {
				WifiManager wifimanage = getWifiManager();// 获取WifiManager
				// 检查wifi是否开启
				if (wifimanage == null || !wifimanage.isWifiEnabled()) {
					return ipAddr;
				}
				// A null connection info or an unassigned address falls through to the mobile lookup.
				WifiInfo wifiinfo = wifimanage.getConnectionInfo();
				if (null != wifiinfo && wifiinfo.getIpAddress() != 0) {
					int a = wifiinfo.getIpAddress();
					// The first octet comes from the lowest byte: a = 0x0101A8C0 gives
					// 192.168.1.1.
					ipAddr = (a & 0xFF) + "." + ((a >> 8) & 0xFF) + "."
							+ ((a >> 16) & 0xFF) + "." + (a >> 24 & 0xFF);
					return ipAddr;
				}
			}

			// On mobile, the first non-loopback address of any interface is returned in
			// enumeration order, which may be an IPv6 or link-local address.
			if (null != mobileInfo && mobileInfo.isAvailable()) {
				Enumeration<NetworkInterface> en = NetworkInterface
						.getNetworkInterfaces();
				if (en != null) {
					while (en.hasMoreElements()) {
						NetworkInterface intf = en.nextElement();
						if (intf != null) {
							Enumeration<InetAddress> enumIpAddr = intf
									.getInetAddresses();
							while (enumIpAddr.hasMoreElements()) {
								if (enumIpAddr != null) {
									InetAddress inetAddress = enumIpAddr
											.nextElement();
									if (inetAddress != null
											&& !inetAddress.isLoopbackAddress()) {
										return inetAddress.getHostAddress()
												.toString();
									}
								}
							}
						}
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();

		}
		return null;
	}

	private static volatile WifiManager sWifiManager = null;

	/**
	 * Same double-checked lazy pattern and class lock as getConnectivityManager; returns null
	 * while no application context exists.
	 */
	public static WifiManager getWifiManager() {
		Context context = ApplicationInitialization.getApplication();

		if (null != context && null == sWifiManager) {
			synchronized (DeviceInfoUtil.class) {
				// 提高在大并发量下的效率，只有第一次创建时进行同步
				if (null == sWifiManager) {
					sWifiManager = (WifiManager) context
							.getSystemService(Context.WIFI_SERVICE);
				}
			}
		}
		return sWifiManager;
	}

	/**
	 * Null when no Wi-Fi manager could be obtained; otherwise the current connection info, fetched
	 * again on each call.
	 */
	public static WifiInfo getWifiInfo() {
		WifiManager wifi_service = getWifiManager();
		WifiInfo wifiInfo = null;
		if (null != sWifiManager) {
			wifiInfo = wifi_service.getConnectionInfo();
		}
		return wifiInfo;
	}

	/**
	 * 获取联网方式--2G--3G--4G
	 */
	public static String getAccessSubtype() {
		// Null when there is no TelephonyManager or reading the network type throws. Otherwise 2g,
		// 3g or 4g, and unknown for any type not listed, newer ones included.
		String subtypeName = null;
		try {
			if (getTm() != null) {
				switch (getTm().getNetworkType()) {
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					subtypeName = "2g";
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					subtypeName = "3g";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					subtypeName = "4g";
					break;
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					subtypeName = "unknown";
					break;
				default:
					subtypeName = "unknown";
					break;
				}
			}
		} catch (Exception e) {
		}

		return subtypeName;

	}

	private static DisplayMetrics mDisplayMetrics;

	/**
	 * Caches the application's metrics object on the first call; getWidthPix and getHeightPix read
	 * from it.
	 */
	public static DisplayMetrics getDM() {
		if (null == mDisplayMetrics) {
			mDisplayMetrics = ApplicationInitialization.getApplication()
					.getResources().getDisplayMetrics();
		}
		return mDisplayMetrics;
	}

	public static int getWidthPix() {
		return getDM().widthPixels;
	}

	public static int getHeightPix() {
		return getDM().heightPixels;
	}

	/*** 网络相关 **/
	private static ConnectivityManager connMgr;

	/**
	 * A second connectivity cache, unsynchronized and separate from sConnectivityManager;
	 * getAPNType uses this one.
	 */
	public static ConnectivityManager getCM() {
		if (null == connMgr) {
			connMgr = (ConnectivityManager) ApplicationInitialization
					.getApplication().getSystemService(
							Context.CONNECTIVITY_SERVICE);
		}
		return connMgr;
	}

	/**
	 * Returns wifi when there is no manager, no active network, a mobile network without extra
	 * info, or any type other than mobile. For mobile, extra info equal to cmnet ignoring case
	 * gives cmnet, and any other value gives cmwap.
	 */
	public static String getAPNType() {

		int netType = -1;

		String result = "wifi";

		if (null != getCM()) {
			NetworkInfo networkInfo = getCM().getActiveNetworkInfo();
			if (networkInfo == null) {
				return result;
			}
			netType = networkInfo.getType();

			if (netType == ConnectivityManager.TYPE_MOBILE) {
				if (null != networkInfo.getExtraInfo()) {
					if (networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
						result = "cmnet";
					} else {
						result = "cmwap";
					}
				}
			} else if (netType == ConnectivityManager.TYPE_WIFI) {
				result = "wifi";
			}
		}

		return result;
	}

	/**
	 * Uses fastjson, whose put throws no checked exception, so there is no catch here. The cpu
	 * entry follows the same rules as createProcessParam. appversion is fixed at 1.0.0 rather than
	 * read from mAppVersion.
	 */
	public static String getClientDataParmater() {
		com.alibaba.fastjson.JSONObject exmapJSON = new com.alibaba.fastjson.JSONObject();
		String device_id = getTm().getDeviceId();// 获取IMEI
		exmapJSON.put("deviceID", device_id);
		exmapJSON.put("ttid", "");
		exmapJSON.put("network", getAPNType());
		exmapJSON.put("sdkversion", Build.VERSION.SDK_INT);
		exmapJSON.put("osversion", Build.VERSION.RELEASE);
		exmapJSON.put("appversion", "1.0.0");
		exmapJSON.put("osname", "Android");
		exmapJSON.put("appname", "HZPlcIdentityVerify");
		exmapJSON.put("system", "android");
		exmapJSON.put("mobileModel",Build.MODEL);
		if(isCpuX86())
		 {
			 exmapJSON.put("cpu","x86" );  
		 }else
		{
		 if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP) {  
			  String[] supportAbis = Build.SUPPORTED_ABIS;  
		            StringBuffer sbuf = new StringBuffer();  
		            if (supportAbis != null) {  
		                for (int i = 0; i < supportAbis.length; i++) {  
		                    sbuf.append(supportAbis[i]).append(";");  
		                }  
		            }    
			 exmapJSON.put("cpu",sbuf.toString() );  
	       } else {   
	        	 exmapJSON.put("cpu", Build.CPU_ABI);
	       }
		 }
		return exmapJSON.toString();
	}

	/**
	 * Collects environment, device and motion-sensor data into one JSON string under envInfo,
	 * devInfo and gyroInfo. GPS, district code and sensor readings come from the
	 * OpenShopDataManager singleton, so the location and capture steps must have filled it first.
	 */
	public static String getWirelessDataParmater() {
		JSONObject extendMapJson = new JSONObject();
		try {
			JSONObject envInfoJson = new JSONObject();
			JSONObject GPSJson = new JSONObject();
			GPSJson.put("longtitude", OpenShopDataManager.getInstance().mOpenShopUserModel.mLon);
			GPSJson.put("altitude", OpenShopDataManager.getInstance().mOpenShopUserModel.mAlt);
			GPSJson.put("latitude", OpenShopDataManager.getInstance().mOpenShopUserModel.mLat);
			envInfoJson.put("GPS", GPSJson);
			JSONObject CellInfoJson = new JSONObject();
			JSONObject paramJson = new JSONObject();
			String mcc = getMcc();
			int cid = getCellId();
			String mnc = getMnc();
			paramJson.put("mcc", mcc);
			paramJson.put("cid", cid);
			paramJson.put("mnc", mnc);
			// lac takes the district model code, the same value getGpsJson reports as area.
			paramJson.put("lac", OpenShopDataManager.getInstance().mOpenShopUserModel.mGPSQuModel.mCode);
			CellInfoJson.put("param", paramJson);
			CellInfoJson.put("cellType", getCellType());
			envInfoJson.put("CellInfo", CellInfoJson);
			envInfoJson.put("ProxyEnable", hasProxy());
			envInfoJson.put("SPN", getProvidersName());
			envInfoJson.put("IP", getIpAddr());
			// Wi-Fi entries are added only when a Wi-Fi manager exists; active is true for any
			// non-empty SSID.
			if (getWifiInfo() != null) {
				String wifiName = getWifiInfo().getSSID();
				envInfoJson.put("WIFI", wifiName);
				envInfoJson.put("Bssid", getWifiInfo().getBSSID());
				if (wifiName == null || wifiName.equals("")) {
					envInfoJson.put("active", false);
				} else {
					envInfoJson.put("active", true);
				}
				envInfoJson.put("strength", getWifiInfo().getRssi());
			}

			JSONObject devInfoJson = new JSONObject();
			devInfoJson.put("IMSI", getImsi());
			devInfoJson.put("OS", Build.VERSION.RELEASE);
			devInfoJson.put("ManuFacturer", Build.BRAND);
			devInfoJson.put("PhoneModel", Build.MODEL);
			devInfoJson.put("IMEI", getImei());
			if (getWifiInfo() != null) {
				devInfoJson.put("mac", getWifiInfo().getMacAddress());
			}
			devInfoJson.put("accessSubtype", getAccessSubtype());
			devInfoJson.put("resolution", getWidthPix() + "_"
					+ getHeightPix());
			// idfa is always empty and the two device flags are always false here.
			devInfoJson.put("idfa", "");
			devInfoJson.put("IsSpitep", false);
			devInfoJson.put("IsSimulator", false);

			JSONObject gyroInfoJson = new JSONObject();
			JSONObject gestureJson = new JSONObject();
			gestureJson.put("x", OpenShopDataManager.getInstance().mManSenX);
			gestureJson.put("y", OpenShopDataManager.getInstance().mManSenY);
			gestureJson.put("z", OpenShopDataManager.getInstance().mManSenZ);
			JSONObject idCardFrontJson = new JSONObject();
			idCardFrontJson.put("x", OpenShopDataManager.getInstance().mCardForeSenX);
			idCardFrontJson.put("y", OpenShopDataManager.getInstance().mCardForeSenY);
			idCardFrontJson.put("z", OpenShopDataManager.getInstance().mCardForeSenZ);
			JSONObject idCardBackJson = new JSONObject();
			idCardBackJson.put("x", OpenShopDataManager.getInstance().mCardBackSenX);
			idCardBackJson.put("y", OpenShopDataManager.getInstance().mCardBackSenY);
			idCardBackJson.put("z", OpenShopDataManager.getInstance().mCardBackSenZ);
			
			gyroInfoJson.put("gesture", gestureJson);
			gyroInfoJson.put("idCardFront", idCardFrontJson);
			gyroInfoJson.put("idCardBack", idCardBackJson);
			
			// The sections are attached only here, so a JSONException thrown earlier returns an
			// empty object string.
			extendMapJson.put("envInfo", envInfoJson);
			extendMapJson.put("devInfo", devInfoJson);
			extendMapJson.put("gyroInfo", gyroInfoJson);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return extendMapJson.toString();
	}
	
	/**
	 * Instance method, unlike most of the class, so it needs an IdentityUtils object; a
	 * JSONException returns whatever keys were added before it.
	 */
	public JSONObject getZuoBiao() {
		JSONObject zuobiaoJson = new JSONObject();
		try {
			zuobiaoJson.put("accuracy",
					OpenShopDataManager.getInstance().mOpenShopUserModel.mAccuracy);
			zuobiaoJson.put("longitude",
					OpenShopDataManager.getInstance().mOpenShopUserModel.mLon);
			zuobiaoJson.put("latitude",
					OpenShopDataManager.getInstance().mOpenShopUserModel.mLat);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return zuobiaoJson;
	}

	/**
	 * Instance method building province, city, area and town entries, each with a key, a code as
	 * value and a name as text. Unlike the other builders, a JSONException makes it return null
	 * rather than a partial object.
	 */
	public JSONObject getGpsJson() {
		JSONObject gpsAddressJson = null;

		try {
			gpsAddressJson = new JSONObject();
			JSONObject provinceJson = new JSONObject();
			provinceJson.put("key", "province");
			provinceJson.put("value",
					OpenShopDataManager.getInstance().mOpenShopUserModel.mGPSShengFenModel.mCode);
			provinceJson.put("text",
					OpenShopDataManager.getInstance().mOpenShopUserModel.mGPSShengFenModel.mName);

			JSONObject cityJson = new JSONObject();
			cityJson.put("key", "city");
			cityJson.put("value",
					OpenShopDataManager.getInstance().mOpenShopUserModel.mGPSChengShiModel.mCode);
			cityJson.put("text",
					OpenShopDataManager.getInstance().mOpenShopUserModel.mGPSChengShiModel.mName);

			JSONObject areaJson = new JSONObject();
			areaJson.put("key", "area");
			areaJson.put("value", OpenShopDataManager.getInstance().mOpenShopUserModel.mGPSQuModel.mCode);
			areaJson.put("text", OpenShopDataManager.getInstance().mOpenShopUserModel.mGPSQuModel.mName);

			JSONObject townJson = new JSONObject();
			townJson.put("key", "town");
			townJson.put("value",
					OpenShopDataManager.getInstance().mOpenShopUserModel.mGPSJieDaoModel.mCode);
			townJson.put("text",
					OpenShopDataManager.getInstance().mOpenShopUserModel.mGPSJieDaoModel.mName);

			gpsAddressJson.put("province", provinceJson);
			gpsAddressJson.put("city", cityJson);
			gpsAddressJson.put("area", areaJson);
			gpsAddressJson.put("town", townJson);

		} catch (JSONException e) {
			gpsAddressJson = null;
		}
		return gpsAddressJson;
	}
}
