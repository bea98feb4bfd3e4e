/*
 * Static holder through which the host app hands the UI library its Context and an event callback.
 * Both fields are process-wide, so the most recent setter or constructor call wins, and the
 * getters return null until one has run.
 */
package com.ali.money.shield.uilib.util;

import android.content.Context;

public class UiLibDoor {
    private static Context mMainApplicationCtx;
    public static IUMengEvents umengEvents;

    /**
     * The constructor only overwrites the shared static context; the instance itself holds no
     * state.
     */
    public UiLibDoor(Context mContext) {
        mMainApplicationCtx = mContext;
    }

    public static void setUilibContext(Context mContext) {
        mMainApplicationCtx = mContext;
    }

    public static Context getUilibContext() {
        return mMainApplicationCtx;
    }

    public static void setIUmengEventsObject(IUMengEvents mIUMengEvents) {
        umengEvents = mIUMengEvents;
    }

    public static IUMengEvents getIUmengEventsObject() {
        return umengEvents;
    }

    public interface IUMengEvents {
        void onEvent();
    }

    public interface IALiListViewImageLoader {
        void onIALiListViewImageLoader();
    }
}
