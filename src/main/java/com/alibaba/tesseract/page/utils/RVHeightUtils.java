package com.alibaba.tesseract.page.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The height of each template page's list at its first draw, by page name.
 */
public class RVHeightUtils {
    private static final Map<String, Integer> HEIGHTS = new ConcurrentHashMap<>();

    public static void putRVHeight(String pageName, int height) {
        HEIGHTS.put(pageName, height);
    }
}
