/*
 * Looks up a child view by id and casts it to the given class, throwing ClassCastException on a
 * mismatch; a missing view comes back as null.
 */
package com.alipay.mobile.security.faceauth.util;

import android.view.View;

public class ViewUtil {

    public static <T> T findView(View parent, int id, Class<T> cls) {
        return cls.cast(parent.findViewById(id));
    }
}
