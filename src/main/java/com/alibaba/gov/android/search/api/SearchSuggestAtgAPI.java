/*
 * Builds a GET request for search suggestions as the user types a word in a region. Only the word
 * goes through Uri.encode; the region code is appended as given, followed by the fixed size,
 * channel and maxLength settings.
 */
package com.alibaba.gov.android.search.api;

import android.net.Uri;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.search.LogUtil;

public class SearchSuggestAtgAPI extends ZWBaseApi {
    private static final String TAG = "zwfw.SearchSuggestAtgAPI";
    public static final String API = AppConfig.getString("baseHost") + "/search/api/v1/appSearch/suggestAtg";
    private final String word;

    /**
     * Unlike word, this field is public and mutable, so the region can be changed after
     * construction.
     */
    public String regionCode;

    public SearchSuggestAtgAPI(String regionCode, String word) {
        this.regionCode = regionCode;
        this.word = word;
    }

    @Override
    public ZWRequest request() {
        // Suggestion settings are fixed: at most 6 results, channel 1 and a maxLength of 20. The
        // word is URL-encoded before it is appended.
        String url = API + "?regionCode=" + regionCode + "&word=" + Uri.encode(word) + "&size=6&channel=1&maxLength=20";
        // After encoding, a word such as "a b" appears in the logged URL as "a%20b".
        LogUtil.d(TAG + " -> " + url);
        return new ZWRequest.Builder(url).get().build();
    }
}
