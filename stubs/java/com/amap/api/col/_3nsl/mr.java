// Stand-in for the map vendor's obfuscated SDK internals (com.amap.api.col.3nsl, a package name no Java
// source can import, so no real jar can serve these imports): written from the logistics SDK's calls.
// mr: builds the query string of a request's parameters, sorted by name.
package com.amap.api.col._3nsl;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public final class mr {
    private mr() {
    }

    public static String b(Map<String, String> params) {
        if (params == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), StandardCharsets.UTF_8));
        }
        return builder.toString();
    }
}
