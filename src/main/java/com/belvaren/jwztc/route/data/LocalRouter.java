package com.belvaren.jwztc.route.data;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-process router: providers registered by name, each with named actions, run by
 * route (an answer at once) or asyncRoute (an answer to a listener). A provider registered again
 * under the same name replaces the earlier one.
 */
public class LocalRouter {
    private static final LocalRouter INSTANCE = new LocalRouter();

    private final Map<String, Provider> mProviders = new HashMap<>();
    private Context mContext;

    public static LocalRouter getInstance() {
        return INSTANCE;
    }

    /** The context actions get when a caller has none. */
    public void init(Context context) {
        mContext = context;
    }

    public synchronized void registerProvider(String name, Provider provider) {
        mProviders.put(name, provider);
    }

    public RouteResponse route(Context context, String provider, String action, HashMap<String, Object> params) {
        IAction found = find(provider, action);
        if (found == null) {
            return new RouteResponse(RouteResponse.CODE_NOT_FOUND, "no action " + provider + "/" + action, null);
        }
        return found.invoke(context == null ? mContext : context, params == null ? new HashMap<String, Object>() : params);
    }

    public void asyncRoute(Context context, String provider, String action, HashMap<String, Object> params, RouteResultListener listener) {
        IAction found = find(provider, action);
        if (found == null) {
            listener.onResult(new RouteResponse(RouteResponse.CODE_NOT_FOUND, "no action " + provider + "/" + action, null));
            return;
        }
        found.asyncInvoke(context == null ? mContext : context, params == null ? new HashMap<String, Object>() : params, listener);
    }

    private synchronized IAction find(String provider, String action) {
        Provider found = mProviders.get(provider);
        return found == null ? null : found.findAction(action);
    }
}
