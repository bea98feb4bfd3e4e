/*
 * Looks up a drawable by resource name in the app's own package, trying the drawable type before
 * mipmap.
 */
package com.alibaba.gov.android.foundation.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.alibaba.gov.android.foundation.ApplicationAgent;

public class DrawableUtil {
    /**
     * The app's drawable (or mipmap) of that name; null when there is none.
     */
    public static Drawable getDrawableByName(String name) {
        // A null or empty name returns null without any lookup.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Context context = ApplicationAgent.getApplication();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 when nothing matches, so mipmap is tried only then; a drawable
        // with the same name takes precedence.
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }
}
