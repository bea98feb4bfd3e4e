/*
 * Activity opened from a push. It takes a URI from the intent data, or else parses the "url"
 * extra, reads its h5Url query parameter and opens that page through the Jupiter service. It calls
 * finish() in onCreate whatever the outcome, so it shows no layout of its own.
 */
package com.alibaba.gov.android.push;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class ZWPushResolveActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri pushUri = null;
        if (getIntent() != null && getIntent().getData() != null) {
            pushUri = getIntent().getData();
        } else {
            String url = getIntent().getStringExtra("url");
            pushUri = url == null ? null : Uri.parse(url);
        }
        if (pushUri != null) {
            String h5Url = pushUri.getQueryParameter("h5Url");
            // A URI without h5Url, or with an empty one, opens nothing and the activity just
            // closes.
            if (!TextUtils.isEmpty(h5Url)) {
                IJupiterService jupiterService = (IJupiterService) ServiceManager.getInstance().getService(IJupiterService.class.getName());
                if (jupiterService != null) {
                    // The application context is passed because this activity finishes right after
                    // the call.
                    jupiterService.startUrl(getApplicationContext(), h5Url, null);
                }
            }
        }
        finish();
    }
}
