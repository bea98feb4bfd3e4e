/*
 * Pairs the ATM analytics helper with a native library that is loaded once per class. init starts
 * ATM, then hands the user-operation and app-monitor objects and the host information to native
 * code. Later calls for global properties and user accounts update ATM first, then pass the same
 * values to native code through nativePtr. Custom events go to ATM only.
 */
package com.alibaba.gov.android.zwmonitor;

import com.alibaba.gov.android.api.zwmonitor.IAppMonitorApi;
import com.alibaba.gov.android.api.zwmonitor.IHostApplication;
import com.alibaba.gov.android.api.zwmonitor.IMonitorConsumer;
import com.alibaba.gov.android.api.zwmonitor.IUserOperationApi;
import com.alibaba.gov.android.api.zwmonitor.IZWMonitor;
import com.aliyun.atm.analytics.ATMEvent;

import java.util.HashMap;
import java.util.Map;

public class MonitorImpl implements IZWMonitor {
    /** Whether the native library is there; without it the native methods can't run. */
    static boolean sNativeLoaded;

    static {
        try {
            System.loadLibrary("zwmonitor");
            sNativeLoaded = true;
        } catch (Throwable e) {
            // Any Throwable from loading, such as a missing library, is only printed;
            // sNativeLoaded stays false and the module service then picks the Java monitor.
            e.printStackTrace();
        }
    }

    /**
     * Starts at 0 and no method of this class assigns it; every native call except native_init is
     * guarded by checkNativePtr.
     */
    private long nativePtr = 0;

    private IUserOperationApi userOperationApi = new UserOperationApiImpl();
    private IAppMonitorApi appMonitorApi = new AppMonitorApiImpl();

    private ATMHelper atmHelper = ATMHelper.getInstance();
    private IHostApplication hostApplication;

    private void checkNativePtr() {
        if (nativePtr == 0) {
            throw new RuntimeException("nativePtr == 0");
        }
    }

    @Override
    public void init(IHostApplication hostApplication) {
        atmHelper.initATM();
        // native_init takes no pointer, so it runs unguarded; hostApplication is stored only after
        // it returns, so if it throws the field stays unset.
        native_init(userOperationApi, appMonitorApi, hostApplication);
        this.hostApplication = hostApplication;
    }

    @Override
    public void setGlobalProperty(String key, String value) {
        // ATM is updated before the pointer check, so with nativePtr at 0 the property still
        // reaches ATM and then the call throws; removeGlobalProperty and updateUserAccount follow
        // the same order.
        atmHelper.setGlobalProperty(key, value);
        checkNativePtr();
        native_setGlobalProperty(nativePtr, key, value);
    }

    @Override
    public void removeGlobalProperty(String key) {
        atmHelper.removeGlobalProperty(key);
        checkNativePtr();
        native_removeGlobalProperty(nativePtr, key);
    }

    @Override
    public IUserOperationApi getUserOperationApi() {
        return userOperationApi;
    }

    @Override
    public IAppMonitorApi getAppMonitorApi() {
        return appMonitorApi;
    }

    @Override
    public void registerMonitorConsumer(String name, IMonitorConsumer consumer) {
        checkNativePtr();
        native_registerMonitorConsumer(nativePtr, name, consumer);
    }

    @Override
    public void traceCustomEvent(String gmKey, String gmArg, Map<String, String> attr) {
        // Needs no native state, so it works even while nativePtr is 0.
        ATMHelper.getInstance().traceCustomEvent(gmKey, gmArg, attr);
    }

    /**
     * Same order as setGlobalProperty: ATM gets the account first, then native code. The second
     * argument is the nick for both.
     */
    @Override
    public void updateUserAccount(String userId, String nick) {
        atmHelper.updateUserAccount(userId, nick);
        checkNativePtr();
        native_updateUserAccount(nativePtr, userId, nick);
    }

    private ATMEvent buildEvent(int eventType, String eventId, String eventLabel, Map<String, String> attribute) {
        // A null attribute map becomes an empty HashMap, so ATMEvent never receives null.
        if (attribute == null) {
            attribute = new HashMap<>();
        }
        ATMEvent event = new ATMEvent(eventType, eventId, eventLabel, attribute);
        return event;
    }

    @Override
    public void destroy() {
        checkNativePtr();
        native_destroy(nativePtr);
    }


    /**
     * @param userOperationApi monitor的IUserOperationApi接口实现
     * @param appMonitorApi    monitor的IAppMonitorApi接口实现
     * @param hostApplication  宿主应用信息
     */
    private native void native_init(IUserOperationApi userOperationApi, IAppMonitorApi appMonitorApi, IHostApplication hostApplication);

    private native void native_setGlobalProperty(long nativePtr, String key, String value);

    private native void native_removeGlobalProperty(long nativePtr, String key);

    private native void native_registerMonitorConsumer(long nativePtr, String name, IMonitorConsumer consumer);

    private native void native_destroy(long nativePtr);

    private native void native_updateUserAccount(long nativePtr, String userId, String nick);
}
