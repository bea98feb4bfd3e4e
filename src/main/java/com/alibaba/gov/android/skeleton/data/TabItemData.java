/*
 * Mutable holder for one tab's display data and page: the text, icon and text colour for the
 * selected and unselected states, plus the fragment to show and whether login is required. The
 * look is kept in two forms: int resource ids and colour values, and raw icon URLs, colour strings
 * and drawable names. The accessors only read and write fields and never convert one form into the
 * other.
 */
package com.alibaba.gov.android.skeleton.data;

import android.support.v4.app.Fragment;

public class TabItemData {
    private String mSelectedText; // tab点中文本
    private String mUnSelectedText; // tab未点中文本
    /**
     * The int fields start at 0 until a setter runs, so a reader cannot tell an unset id or colour
     * from one that holds 0.
     */
    private int mSelectedDrawableResId; // tab点中图标资源ID
    private int mUnSelectedDrawableResId; // tab未点中图标资源ID
    private int mSelectedTextColor; // tab点中文本颜色
    private int mUnSelectedTextColor; // tab未点中文本颜色
    private String mSelectedIconUrl; // tab点中图标地址
    private String mUnSelectedIconUrl; // tab未点中图标地址
    /**
     * Stored as given without parsing; mSelectedTextColor is never derived from it here, so both
     * must be set if both are read.
     */
    private String mSelectedTextColorStr; // tab点中文本颜色字符串
    private String mUnSelectedTextColorStr; // tab未点中文本颜色字符串
    /**
     * Starts null and is never created here; the holder only keeps the reference it is given.
     */
    private Fragment mFragment; // tab对应的页面
    private String mSelectedDrawableName; // tab点中图标名
    private String mUnSelectedDrawableName; // tab未点中图标名
    private boolean needLogin; // 是否需要登录

    /**
     * False unless setNeedLogin(true) has been called.
     */
    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public String getSelectedText() {
        return mSelectedText;
    }

    /**
     * Setters accept null and store it unchanged; the matching getter then returns null.
     */
    public void setSelectedText(String selectedText) {
        mSelectedText = selectedText;
    }

    public String getUnSelectedText() {
        return mUnSelectedText;
    }

    public void setUnSelectedText(String unSelectedText) {
        mUnSelectedText = unSelectedText;
    }

    public int getSelectedDrawableResId() {
        return mSelectedDrawableResId;
    }

    /**
     * Any int is accepted; nothing checks that it names a real drawable resource.
     */
    public void setSelectedDrawableResId(int selectedDrawableResId) {
        mSelectedDrawableResId = selectedDrawableResId;
    }

    public int getUnSelectedDrawableResId() {
        return mUnSelectedDrawableResId;
    }

    public void setUnSelectedDrawableResId(int unSelectedDrawableResId) {
        mUnSelectedDrawableResId = unSelectedDrawableResId;
    }

    public int getSelectedTextColor() {
        return mSelectedTextColor;
    }

    /**
     * Stored as a plain int with no check of its alpha or range; 0 is also the unset default.
     */
    public void setSelectedTextColor(int selectedTextColor) {
        mSelectedTextColor = selectedTextColor;
    }

    public int getUnSelectedTextColor() {
        return mUnSelectedTextColor;
    }

    public void setUnSelectedTextColor(int unSelectedTextColor) {
        mUnSelectedTextColor = unSelectedTextColor;
    }

    public String getSelectedIconUrl() {
        return mSelectedIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        mSelectedIconUrl = selectedIconUrl;
    }

    public String getUnSelectedIconUrl() {
        return mUnSelectedIconUrl;
    }

    public void setUnSelectedIconUrl(String unSelectedIconUrl) {
        mUnSelectedIconUrl = unSelectedIconUrl;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    /**
     * Replaces any earlier fragment reference; the previous fragment is not detached or released
     * by this holder.
     */
    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public String getSelectedTextColorStr() {
        return mSelectedTextColorStr;
    }

    public void setSelectedTextColorStr(String selectedTextColorStr) {
        mSelectedTextColorStr = selectedTextColorStr;
    }

    public String getUnSelectedTextColorStr() {
        return mUnSelectedTextColorStr;
    }

    public void setUnSelectedTextColorStr(String unSelectedTextColorStr) {
        mUnSelectedTextColorStr = unSelectedTextColorStr;
    }

    public String getSelectedDrawableName() {
        return mSelectedDrawableName;
    }

    /**
     * Only the name is stored; nothing here looks it up or fills mSelectedDrawableResId from it.
     */
    public void setSelectedDrawableName(String selectedDrawableName) {
        mSelectedDrawableName = selectedDrawableName;
    }

    public String getUnSelectedDrawableName() {
        return mUnSelectedDrawableName;
    }

    public void setUnSelectedDrawableName(String unSelectedDrawableName) {
        mUnSelectedDrawableName = unSelectedDrawableName;
    }
}
