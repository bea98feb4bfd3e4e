package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the Umeng share SDK's entry: platform results come back through onActivityResult. */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No platform app runs here, so no result carries anything to hand on.
    }
}
