// Stand-in for the DinamicX SDK's name hash (closed SDK, not served): event handlers are keyed by the hash of their name.
package com.taobao.android.dinamicx.template.utils;

public final class DXHashUtil {
    private DXHashUtil() {
    }

    /** A 64-bit FNV-1a hash of the name; a name made of digits alone is its own number. */
    public static long hash(String name) {
        if (name.matches("\\d{1,18}")) {
            return Long.parseLong(name);
        }
        long hash = 0xcbf29ce484222325L;
        for (int i = 0; i < name.length(); i++) {
            hash ^= name.charAt(i);
            hash *= 0x100000001b3L;
        }
        return hash & Long.MAX_VALUE;
    }
}
