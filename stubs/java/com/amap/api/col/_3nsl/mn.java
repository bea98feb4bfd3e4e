// Stand-in for the map vendor's obfuscated SDK internals (com.amap.api.col.3nsl, a package name no Java
// source can import, so no real jar can serve these imports): written from the logistics SDK's calls.
// mn: the base of a request, holding its timeouts and proxy.
package com.amap.api.col._3nsl;

import java.net.Proxy;

public abstract class mn implements ov {
    private int soTimeout = 20000;
    private int connectionTimeout = 20000;
    private Proxy proxy;

    public final void setSoTimeout(int millis) {
        soTimeout = millis;
    }

    public final void setConnectionTimeout(int millis) {
        connectionTimeout = millis;
    }

    public final void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public final int getSoTimeout() {
        return soTimeout;
    }

    @Override
    public final int getConnectionTimeout() {
        return connectionTimeout;
    }

    @Override
    public final Proxy getProxy() {
        return proxy;
    }
}
