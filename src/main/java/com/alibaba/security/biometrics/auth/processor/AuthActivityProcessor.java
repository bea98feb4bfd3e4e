/*
 * Launches an activity for one authentication step and hands it the AuthContext through a static
 * map keyed by the activity's class name. doProcess registers a local broadcast receiver once per
 * instance, filtered on that instance's processorName, and records itself as the context's actual
 * processor. It then stores the context and starts the activity with processorName as an extra, so
 * the activity can find the context and broadcast back to this instance. The static helpers read,
 * add or remove map entries, and every authContextOf* accessor returns the instance's inherited
 * authContext.
 */
package com.alibaba.security.biometrics.auth.processor;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.Processor;
import com.alibaba.security.biometrics.build.ProcessorBroadcastReceiver;
import com.alibaba.security.biometrics.util.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 处理器基类。
 * 
 *
 */
public class AuthActivityProcessor extends Processor {

    /**
     * 认证上下文Map
     */
    protected static ConcurrentHashMap<String, AuthContext> authContextMap;

    public static AuthContext authContextOf(AuthActivityProcessor processor) {
        return processor.authContext;
    }

    /**
     * Class name plus construction time in milliseconds; it serves as both the broadcast action
     * and the activity extra.
     */
    protected String processorName;
    /**
     * Class name of the activity to start, also used as the map key, so it must be set before
     * doProcess runs.
     */
    protected String activityName;

    protected ProcessorBroadcastReceiver broadcastReceiver;

    public AuthActivityProcessor() {
        //create processorName
        processorName = getClass().getName() + "." + System.currentTimeMillis();
    }

    /**
     * Returns null both when nothing is stored under key and when the map was never created; only
     * the second case is logged.
     */
    public static AuthContext findAuthContext(String key) {
        AuthContext authContext = null;
        if (authContextMap != null) {
            authContext = authContextMap.get(key);
        } else {
            LogUtil.e("getAuthContext authContextMap is null");
        }
        return authContext;
    }

    public static void putAuthContext(String key, AuthContext value) {
        if (authContextMap == null) {
            authContextMap = new ConcurrentHashMap<String, AuthContext>();
        }
        // A second put under the same activity name replaces the earlier context, so each name
        // holds one context at a time.
        authContextMap.put(key, value);
    }

    public static AuthContext authContextOfRemoved(AuthActivityProcessor processor) {
        return processor.authContext;
    }

    public static AuthContext removeAuthContext(String key) {
        AuthContext authContext = null;
        if (authContextMap != null) {
            authContext = authContextMap.remove(key);
            LogUtil.d("removeAuthContext return remove,ctx=" + authContext);
        } else {
            LogUtil.d("removeAuthContext authContextMap is null");
        }
        return authContext;
    }

    public static AuthContext authContextOfCaptured(AuthActivityProcessor processor) {
        return processor.authContext;
    }

    public static AuthContext authContextOfDetected(AuthActivityProcessor processor) {
        return processor.authContext;
    }

    public static AuthContext authContextOfLiveness(AuthActivityProcessor processor) {
        return processor.authContext;
    }

    public static AuthContext authContextOfFace(AuthActivityProcessor processor) {
        return processor.authContext;
    }
	public static AuthContext authContextOfPending(AuthActivityProcessor processor) {
        return processor.authContext;
    }
	
    @Override
    protected boolean doProcess(AuthContext context) {

        // Registered only on the first run; later runs reuse the same receiver and filter.
        if (broadcastReceiver == null) {
            broadcastReceiver = new ProcessorBroadcastReceiver(this);
            IntentFilter intentFilter = new IntentFilter(processorName);
            LocalBroadcastManager.getInstance(context.getContext().getApplicationContext())
                .registerReceiver(broadcastReceiver, intentFilter);
        }

        context.setActualProcessor(this);

        Intent intent = new Intent();
        intent.setClassName(context.getContext(), activityName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("K_PROCESSOR_NAME", processorName);
        // Stored before startActivity so the context is already in the map when the activity looks
        // it up.
        putAuthContext(activityName, context);
        getAuthContext().getContext().startActivity(intent);
        return true;
    }
    
    
}
