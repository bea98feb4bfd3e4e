package com.alibaba.tesseract.page.utils;

import android.net.Uri;

import java.util.List;
import java.util.Set;

public class UrlParserUtils {
    /**
     * The target URL with the query parameters of the source URL added, except the denied ones and
     * those the target already has (the target keeps its own values). For example, source
     * "a?x=1&y=2&d=3", target "b?y=9" and denied [d] give "b?y=9&x=1".
     */
    public static String copyParameters(String sourceUrl, String targetUrl, List<String> denyKeys) {
        Uri source = Uri.parse(sourceUrl);
        Uri target = Uri.parse(targetUrl);
        Set<String> present = target.getQueryParameterNames();
        Uri.Builder builder = target.buildUpon();
        for (String name : source.getQueryParameterNames()) {
            if (name.isEmpty() || present.contains(name) || (denyKeys != null && denyKeys.contains(name))) {
                continue;
            }
            builder.appendQueryParameter(name, source.getQueryParameter(name));
        }
        return builder.build().toString();
    }
}
