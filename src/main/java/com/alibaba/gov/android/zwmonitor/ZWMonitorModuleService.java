/*
 * Sets up the monitoring module. loadModule picks the native MonitorImpl or the MockMonitorImpl
 * and initialises it with host information built from app config, device and package utilities. It
 * then registers the monitor on the service bus under IZWMonitor, prepares the SLS database and
 * adds two monitor consumers. The host object also routes native log lines into the log service
 * and reads config values for the monitor. unloadModule destroys whatever monitor loadModule
 * created.
 */
package com.alibaba.gov.android.zwmonitor;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.gov.android.api.log.IZWLogUtil;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.api.wirelessportal.IConfigService;
import com.alibaba.gov.android.api.zwmonitor.IHostApplication;
import com.alibaba.gov.android.api.zwmonitor.IZWMonitor;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.env.EnvUtil;
import com.alibaba.gov.android.foundation.utils.DeviceInfoUtil;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.zwmonitor.consumer.ATMMonitorConsumer;
import com.alibaba.gov.android.zwmonitor.consumer.DebugToolConsumer;
import com.alibaba.gov.android.zwmonitor.mock.MockMonitorImpl;
import com.aliyun.sls.android.sdk.SLSDatabaseManager;

/**
 * @Desc: 模块服务类
 */
public class ZWMonitorModuleService implements IModuleService {
    private final static String TAG = "ZWMonitorModuleService";
    /**
     * Set only by loadModule; unloadModule calls destroy on it, so loadModule must have run first
     * or a NullPointerException follows.
     */
    private IZWMonitor monitor;

    private static final String USE_CROSS_PLATFORM_MONITOR = "use_cross_platform_monitor";

    /**
     * Non-release builds always get true. In release, a missing config service gives false;
     * otherwise only the exact string "false" gives false, case-sensitively, so a value of "FALSE"
     * or a null result still gives true.
     */
    private boolean useCrossPlatformMonitor() {
        if (!EnvUtil.isRelease()) {
            GLog.e(TAG, "not release, us crossPlatformMonitor");
            return true;
        }

        IConfigService configService = (IConfigService) ServiceManager.getInstance().getService(IConfigService.class.getName());
        if (configService == null) {
            Log.e(TAG, "IConfigService is null");
            return false;
        }
        String result = configService.getConfig(USE_CROSS_PLATFORM_MONITOR);
        Log.i(TAG, USE_CROSS_PLATFORM_MONITOR + " = " + result);
        if (TextUtils.equals(result, "false")) {
            return false;
        }

        return true;
    }

    @Override
    public void loadModule() {

        // The choice is made once per loadModule call, and the monitor type is fixed for the life
        // of this service.
        // Without its native library MonitorImpl can't run: the Java monitor stands in.
        if (useCrossPlatformMonitor() && MonitorImpl.sNativeLoaded) {
            Log.e(TAG, "useCrossPlatformMonitor");
            monitor = new MonitorImpl();
        } else {
            Log.e(TAG, "useDefaultMonitor");
            monitor = new MockMonitorImpl();
        }

        // init runs before the monitor is registered, so anything that looks it up on the bus gets
        // an initialised instance.
        monitor.init(new IHostApplication() {
            @Override
            public String getAppKey() {
                return AppConfig.getString("appKey");
            }

            @Override
            public String getDeviceId() {
                return DeviceInfoUtil.getDeviceId();
            }

            @Override
            public String getAppVersion() {
                return PackageInfoUtil.getVersionName();
            }

            @Override
            public String getOSVersion() {
                return DeviceInfoUtil.getOsVersion();
            }

            @Override
            public String getDeviceModel() {
                return DeviceInfoUtil.getDeviceModel();
            }

            @Override
            public void log(int level, String tag, String log) {
                //转发到log模块里去
                tag = "[monitor-jni]" + tag;
                // Level 1 goes to debug, 2 to info and 3 to error, so level 2 with tag "net" is
                // logged as info under "[monitor-jni]net". Any other level, or a missing log
                // service, drops the line.
                IZWLogUtil iLog = (IZWLogUtil) ServiceManager.getInstance().getService(IZWLogUtil.class.getName());
                if (null != iLog) {
                    switch (level) {
                        case 1:
                            iLog.debug(tag, log);
                            break;
                        case 2:
                            iLog.info(tag, log);
                            break;
                        case 3:
                            iLog.error(tag, log);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public long getTimeStamp() {
                return System.currentTimeMillis();
            }

            @Override
            public String getConfig(String configKey) {
                // Returns null when the config service is missing or the lookup throws; the
                // exception is logged, not rethrown.
                try {
                    IConfigService configService = (IConfigService) ServiceManager.getInstance().getService(IConfigService.class.getName());
                    if (configService != null) {
                        return configService.getConfig(configKey);
                    }
                } catch (Exception e) {
                    Log.e("MonitorHostApplication", Log.getStackTraceString(e));
                }
                return null;
            }
        });
        ServiceManager.getInstance().registerService(IZWMonitor.class.getName(), monitor);
        SLSDatabaseManager.getInstance().setupDB(ApplicationAgent.getApplication());

        // Consumers are named "1" and "2"; with MonitorImpl, each registration passes through
        // checkNativePtr and throws while nativePtr is 0.
        monitor.registerMonitorConsumer("1", new ATMMonitorConsumer());
        monitor.registerMonitorConsumer("2", new DebugToolConsumer());
    }


    @Override
    public void loadModuleLazy() {

    }

    @Override
    public void unloadModule() {
        monitor.destroy();
    }

}
