/*
 * Caches and hands out BaseServer instances by class for the whole process. getInstance uses
 * double-checked locking on a volatile field and keeps the Context from the first call.
 * getServerByClass looks in the strong map, then in the weak map, and otherwise builds the server
 * through its no-argument constructor and calls onCreate with the stored context. The server's
 * life type decides which map it is filed under.
 */
package com.ali.money.shield.utils;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class ServerFactory {
    private volatile static ServerFactory instance;
    
    private HashMap<Class<? extends BaseServer>, BaseServer> foreverLifeServerMap;
    private HashMap<Class<? extends BaseServer>, WeakReference<? extends BaseServer>> weakLifeServerMap;
    private Context context;

    /**
     * Only the first caller's Context is stored; ctx passed on later calls is ignored.
     */
    public static ServerFactory getInstance(Context ctx) {
        if (null == instance) {
            synchronized (ServerFactory.class) {
                if (null == instance) {
                    instance = new ServerFactory(ctx);
                }
            }
        }
        return instance;
    }

    private ServerFactory(Context ctx) {
        context = ctx;
        foreverLifeServerMap = new HashMap<Class<? extends BaseServer>, BaseServer>();
        weakLifeServerMap = new HashMap<Class<? extends BaseServer>, WeakReference<? extends BaseServer>>();
    }

    /**
     * Lookup and creation run under the factory's monitor, so two threads cannot build the same
     * class at the same time. A life type other than 1 or 2 is not cached, so each call builds a
     * fresh server. Failures from construction or from onCreate are rethrown wrapped in a
     * RuntimeException.
     */
    public <T extends BaseServer> T getServerByClass(Class<T> _class) {
        synchronized (this) {
            T server = _class.cast(foreverLifeServerMap.get(_class));
            if (null == server) {
                WeakReference<? extends BaseServer> weakServer = weakLifeServerMap.get(_class);
                if (null != weakServer) {
                    server = _class.cast(weakServer.get());
                }
            }
            if (null == server) {
                try {
                    server = _class.newInstance();
                    server.onCreate(context);
                    switch (server.getLifeType()) {
                    case 1:
                        // kept for the factory's lifetime
                        foreverLifeServerMap.put(_class, server);
                        break;
                    case 2:
                        // held weakly, recreated once collected
                        weakLifeServerMap.put(_class, new WeakReference<T>(server));
                        break;
                    default:
                        break;
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            return server;
        }
    }
}
