/*
 * Reports user operations to matching native methods along with nativePtr: app entry, page entry
 * and exit, scrolls that start and end with x and y offsets, and exposure of or clicks on a
 * control. Every method checks the pointer first. updatePageName also sends the page name to ATM,
 * and pageIn is the one report that also updates the current page name.
 */
package com.alibaba.gov.android.zwmonitor;

import com.alibaba.gov.android.api.zwmonitor.IUserOperationApi;

import java.util.HashMap;

public class UserOperationApiImpl implements IUserOperationApi {
    /**
     * Starts at 0 and no method of this class assigns it; while it stays 0, every operation method
     * throws a RuntimeException.
     */
    private long nativePtr = 0;
    private ATMHelper atmHelper = ATMHelper.getInstance();

    private void checkNativePtr() {
        if (nativePtr == 0) {
            throw new RuntimeException("nativePtr == 0");
        }
    }

    @Override
    public void appIn(HashMap<String, String> args) {
        checkNativePtr();
        native_appIn(nativePtr, args);
    }

    @Override
    public void pageIn(String pageName, HashMap<String, String> args) {
        checkNativePtr();
        native_pageIn(nativePtr, pageName, args);
        // Runs after the native page-in report, so if native_pageIn throws, the current page name
        // is left unchanged; it repeats the pointer check, which has already passed.
        updatePageName(pageName);
    }

    @Override
    public void pageOut(String pageName, HashMap<String, String> args) {
        checkNativePtr();
        native_pageOut(nativePtr, pageName, args);
    }


    @Override
    public void scrollStart(String pageName, String control, long offsetx, long offsety, HashMap<String, String> args) {
        checkNativePtr();
        // Offsets are passed unchanged, with no sign or range check.
        native_scrollStart(nativePtr, pageName, control, offsetx, offsety, args);
    }

    @Override
    public void scrollEnd(String pageName, String control, long offsetx, long offsety, HashMap<String, String> args) {
        checkNativePtr();
        native_scrollEnd(nativePtr, pageName, control, offsetx, offsety, args);
    }

    @Override
    public void exposure(String pageName, String control, HashMap<String, String> args) {
        checkNativePtr();
        native_exposure(nativePtr, pageName, control, args);
    }

    @Override
    public void click(String pageName, String control, HashMap<String, String> args) {
        checkNativePtr();
        native_click(nativePtr, pageName, control, args);
    }

    @Override
    public void updatePageName(String pageName) {
        // ATM gets the name before the pointer check, so with nativePtr at 0 ATM is updated and
        // then the call throws.
        atmHelper.updatePageName(pageName);
        checkNativePtr();
        native_updatePageName(nativePtr, pageName);
    }

    private native void native_appIn(long nativePtr, HashMap<String, String> args);

    private native void native_pageIn(long nativePtr, String pageName, HashMap<String, String> args);

    private native void native_pageOut(long nativePtr, String pageName, HashMap<String, String> args);

    private native void native_scrollStart(long nativePtr, String pageName, String control, long offsetx, long offsety, HashMap<String, String> args);

    private native void native_scrollEnd(long nativePtr, String pageName, String control, long offsetx, long offsety, HashMap<String, String> args);

    private native void native_exposure(long nativePtr, String pageName, String control, HashMap<String, String> args);

    private native void native_click(long nativePtr, String pageName, String control, HashMap<String, String> args);

    private native void native_updatePageName(long nativePtr, String pageName);

}
