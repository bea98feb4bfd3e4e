// Stand-in for the map vendor's obfuscated SDK internals (com.amap.api.col.3nsl, a package name no Java
// source can import, so no real jar can serve these imports): written from the logistics SDK's calls.
// ov: a request the HTTP helper ou can send.
package com.amap.api.col._3nsl;

import java.net.Proxy;
import java.util.Map;

public interface ov {
    String getURL();

    Map<String, String> getParams();

    Map<String, String> getRequestHead();

    byte[] getEntityBytes();

    int getConnectionTimeout();

    int getSoTimeout();

    Proxy getProxy();
}
