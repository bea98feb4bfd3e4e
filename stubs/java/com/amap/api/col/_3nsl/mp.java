// Stand-in for the map vendor's obfuscated SDK internals (com.amap.api.col.3nsl, a package name no Java
// source can import, so no real jar can serve these imports): written from the logistics SDK's calls.
// mp: the proxy to use, from the system's proxy settings.
package com.amap.api.col._3nsl;

import android.content.Context;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class mp {
    private mp() {
    }

    public static Proxy a(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if (host == null || host.isEmpty() || port == null) {
            return null;
        }
        return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, Integer.parseInt(port)));
    }
}
