// Stand-in for the map vendor's obfuscated SDK internals (com.amap.api.col.3nsl, a package name no Java
// source can import, so no real jar can serve these imports): written from the logistics SDK's calls.
// nn: reports an exception caught in the SDK.
package com.amap.api.col._3nsl;

import android.util.Log;

public final class nn {
    private nn() {
    }

    public static void c(Throwable t, String className, String method) {
        Log.e("logistics", className + "." + method, t);
    }
}
