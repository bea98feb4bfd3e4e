package com.alibaba.gov.android.api.location;

import java.util.Map;

public interface OnResultListener {
    /** An empty map means the search found nothing. */
    void onResult(Map<String, String> result);
}
