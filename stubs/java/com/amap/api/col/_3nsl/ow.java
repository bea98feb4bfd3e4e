// Stand-in for the map vendor's obfuscated SDK internals (com.amap.api.col.3nsl, a package name no Java
// source can import, so no real jar can serve these imports): written from the logistics SDK's calls.
// ow: an HTTP response; a is its body.
package com.amap.api.col._3nsl;

import java.util.List;
import java.util.Map;

public class ow {
    public byte[] a;
    public Map<String, List<String>> b;
    public int c;
}
