package com.belvaren.jwztc.route.data;

import android.content.Context;

import java.util.HashMap;

/** One action of a provider, run by LocalRouter.route or asyncRoute. */
public interface IAction {
    RouteResponse invoke(Context context, HashMap<String, Object> params);

    void asyncInvoke(Context context, HashMap<String, Object> params, RouteResultListener listener);
}
